/*
 * Exercises GalleryActivity, ImageManager and ImageViewer under Robolectric's native graphics, so
 * images are really decoded and scaled. Each test gets a fresh ImageServer, created with (300,
 * 200), and an empty ImageManager memory cache, and the server is stopped afterwards. Images
 * arrive from a loader thread, so the helpers alternate 25 ms sleeps with idling the main looper,
 * for at most 200 rounds (about 5 s). Slideshow and arrow timing are driven by advancing the
 * looper clock.
 */
package com.i2w.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Real image decoding and scaling: Robolectric's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	private ImageServer server;

	@Before
	public void setUp() throws Exception {
		server = new ImageServer(300, 200);
		// Clearing the memory cache keeps images from an earlier test from counting as cache hits.
		ImageManager.clearCache();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private GalleryActivity open(Intent extras) {
		// setClass points the given extras at GalleryActivity, and setup runs the activity through
		// to resumed.
		return Robolectric.buildActivity(GalleryActivity.class,
				extras.setClass(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup().get();
	}

	private ArrayList<String> links(String... names) {
		ArrayList<String> links = new ArrayList<String>();
		for (String name : names) {
			links.add(server.url(name));
		}
		return links;
	}

	/** Runs the main looper until the loader thread has shown something in the view. */
	private static void waitForLoader(ImageView view) throws InterruptedException {
		// The view is made INVISIBLE beforehand, so turning VISIBLE marks that the loader has
		// finished, even when it produced no bitmap.
		for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	private static ImageView loaded(View view) throws InterruptedException {
		ImageView image = (ImageView) view;
		// Returns the view even if no drawable arrived within about 5 s. The caller's next check
		// then fails.
		for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		return image;
	}

	private static int height(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight();
	}

	@Test
	public void tapsRunTheSlideshowAndTheArrows() {
		GalleryActivity activity = open(new Intent().putStringArrayListExtra("links", links("a.png", "b.png", "c.png")));
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		View previous = activity.findViewById(R.id.previous);
		View next = activity.findViewById(R.id.next);
		assertEquals(View.VISIBLE, next.getVisibility());

		// Arrows showing: a tap starts the slideshow, which advances at once, then every 3 s and wraps.
		gallery.performItemClick(null, 0, 0);
		assertEquals("Slide Show Started", ShadowToast.getTextOfLatestToast());
		assertEquals(1, gallery.getSelectedItemPosition());
		// Advancing 3 s runs one slideshow step. Position goes 1 to 2, and the next step wraps 2
		// to 0 in a three-item list.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(2, gallery.getSelectedItemPosition());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(0, gallery.getSelectedItemPosition());
		assertEquals(View.GONE, next.getVisibility());

		// A tap while playing pauses and shows the arrows; they hide 4 s later.
		gallery.performItemClick(null, 0, 0);
		assertEquals("Slide Show Paused", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, previous.getVisibility());
		// While paused, 3 s leaves the position at 0. One more second, 4 s after the tap, hides
		// the arrows.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(0, gallery.getSelectedItemPosition());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, previous.getVisibility());

		gallery.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		// From position 0, previous wraps to 2 in the three-item list, and next from 2 wraps back
		// to 0.
		previous.performClick();
		assertEquals(2, gallery.getSelectedItemPosition());
		next.performClick();
		assertEquals(0, gallery.getSelectedItemPosition());
		next.performClick();
		assertEquals(1, gallery.getSelectedItemPosition());

		GalleryActivity at = open(new Intent().putStringArrayListExtra("links", links("a.png", "b.png"))
				.putExtra("position", 1));
		assertEquals(1, ((Gallery) at.findViewById(R.id.gallery)).getSelectedItemPosition());

		// Leaving the screen while the slideshow plays stops it.
		ActivityController<GalleryActivity> left = Robolectric.buildActivity(GalleryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
						.putStringArrayListExtra("links", links("a.png", "b.png"))).setup();
		Gallery playing = (Gallery) left.get().findViewById(R.id.gallery);
		playing.performItemClick(null, 0, 0);
		assertEquals(1, playing.getSelectedItemPosition());
		// After destroy, advancing 3 s leaves the position at 1, so no further step ran.
		left.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, playing.getSelectedItemPosition());
	}

	@Test
	public void imagesLoadScaledWithCaptionsAndAreCached() throws Exception {
		GalleryActivity activity = open(new Intent().putStringArrayListExtra("links", links("room.png"))
				.putStringArrayListExtra("captions", new ArrayList<String>(Arrays.asList("Ocean Suite"))));
		ImageView image = loaded(activity.findViewById(R.id.image));
		assertEquals(400, height(image));
		TextView caption = (TextView) activity.findViewById(R.id.caption);
		assertEquals("Ocean Suite", caption.getText().toString());
		assertEquals(View.VISIBLE, caption.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		File cached = new File(activity.getExternalCacheDir(),
				server.url("room.png").replace("http://", "").replace("/", "-").replace(".", "-"));
		assertTrue(cached.getPath(), cached.length() > 0);

		// Shown again from memory, and from the file once memory is cleared, with no new request.
		int requests = server.requests.get();
		ImageManager manager = new ImageManager(activity);
		ImageView again = new ImageView(activity);
		manager.displayImage(server.url("room.png"), again, 0, 400, null);
		// The drawable is checked with no wait, so these cached hits are shown before displayImage
		// returns.
		assertNotNull(again.getDrawable());
		ImageManager.clearCache();
		ImageView fromFile = new ImageView(activity);
		manager.displayImage(server.url("room.png"), fromFile, 0, 400, null);
		assertNotNull(fromFile.getDrawable());
		assertEquals(requests, server.requests.get());

		// A missing image, then a page that is no image, leave their views empty.
		for (String name : new String[] {"missing.jpg", "error.html"}) {
			ImageView broken = new ImageView(activity);
			broken.setVisibility(View.INVISIBLE);
			manager.displayImage(server.url(name), broken, 0, 400, null);
			waitForLoader(broken);
			// A failed load leaves a BitmapDrawable with a null bitmap, not a null drawable.
			assertNull(((BitmapDrawable) broken.getDrawable()).getBitmap());
		}

		GalleryActivity plain = open(new Intent().putStringArrayListExtra("links", links("room.png")));
		// Without a captions extra, the caption view stays gone.
		assertEquals(View.GONE, plain.findViewById(R.id.caption).getVisibility());
	}

	@Test
	public void imageViewerLoadsTheImageAndTheDrawable() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class)
				.putExtra("image", server.url("rates.png")).putExtra("drawable", R.drawable.app_icon);
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
		ImageView image = loaded(viewer.findViewById(R.id.imageViewer));
		assertEquals(800, height(image));
		FrameLayout layout = (FrameLayout) viewer.findViewById(R.id.imageViewerLayout);
		// Once the image is shown, the layout's second child is hidden.
		assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
		// The background is built from the resource id passed as the drawable extra.
		assertEquals(R.drawable.app_icon, shadowOf(image.getBackground()).getCreatedFromResId());
	}
}
