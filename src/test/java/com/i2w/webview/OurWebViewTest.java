/*
 * Checks under Robolectric that the OurWebView activity builds its action bar, progress bar and
 * web view from intent extras. Each test starts the activity through open, then reads views by id
 * and inspects the web view through its shadow. The first test calls the web view's chrome and
 * view clients by hand to stand in for page events, and records history entries itself so back
 * navigation can be traced. The second test checks the optional extras, and then the bar colour
 * when only a link is given.
 */
package com.i2w.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OurWebViewTest {
	private static final String LINK = "http://hotels.example/harborinn/packages/stay-and-play-pass";

	/**
	 * Sets the target class on the caller's intent so its extras are kept, then setup runs the
	 * activity through create, start and resume before returning it.
	 */
	private static OurWebView open(Intent extras) {
		return Robolectric.buildActivity(OurWebView.class,
				extras.setClass(RuntimeEnvironment.getApplication(), OurWebView.class)).setup().get();
	}

	/**
	 * Resolves a colour resource id to its ARGB value, the same form the views report, so
	 * assertions can compare the two.
	 */
	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	/**
	 * The cast holds only when the bar's background is a plain colour; it would fail once a
	 * "background" drawable extra replaces it.
	 */
	private static int barColor(OurWebView page) {
		return ((ColorDrawable) page.findViewById(R.id.actionbar).getBackground()).getColor();
	}

	/**
	 * Sends a back key-down straight to the activity and returns onKeyDown's answer, which the
	 * test reads as "handled".
	 */
	private static boolean back(OurWebView page) {
		return page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void showsThePageUnderTheBarThatItsExtrasDescribe() {
		OurWebView page = open(new Intent().putExtra("link", LINK).putExtra("title", "Harbor Inn")
				.putExtra("subtitle", "Hotel").putExtra("textcolor", R.color.blue2)
				.putExtra("subtextcolor", R.color.blue2).putExtra("icon", R.drawable.app_icon)
				.putExtra("color", R.color.tan2));
		TextView title = (TextView) page.findViewById(R.id.actionTitle);
		TextView subtitle = (TextView) page.findViewById(R.id.actionSubTitle);
		assertEquals("Harbor Inn", title.getText().toString());
		assertEquals("Hotel", subtitle.getText().toString());
		assertEquals(color(R.color.blue2), title.getCurrentTextColor());
		assertEquals(color(R.color.blue2), subtitle.getCurrentTextColor());
		assertEquals(color(R.color.tan2), barColor(page));
		ImageView icon = (ImageView) page.findViewById(R.id.library_icon);
		// A drawable can't be compared with a resource id directly, so the shadow reports the id
		// it was created from.
		assertEquals(R.drawable.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

		WebView web = (WebView) page.findViewById(R.id.webView_webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(LINK, shadow.getLastLoadedUrl());
		WebSettings settings = web.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getBuiltInZoomControls());
		assertTrue(settings.getUseWideViewPort());
		assertTrue(settings.getLoadWithOverviewMode());

		ProgressBar progress = (ProgressBar) page.findViewById(R.id.webview_progress);
		// These are the clients the activity installed; calling them feeds progress 60 and then
		// page-finished, as the engine would.
		shadow.getWebChromeClient().onProgressChanged(web, 60);
		assertEquals(60, progress.getProgress());
		shadow.getWebViewClient().onPageFinished(web, LINK);
		assertEquals(View.GONE, progress.getVisibility());

		// A link clicked in the page opens inside; back goes back, then closes at the first page.
		// The shadow keeps no history of its own: the test records each page as the engine would.
		shadow.pushEntryToHistory(LINK);
		String inner = "http://hotels.example/harborinn/rooms";
		// A true answer means the activity handles the URL itself; the asserts below show it loads
		// the URL in the same view and shows the progress bar again.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, inner));
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(inner, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(inner);
		// With two history entries, back steps the web view back to LINK, is reported as handled,
		// and leaves the activity open.
		assertTrue(back(page));
		assertEquals(LINK, web.getUrl());
		assertFalse(page.isFinishing());
		// At the first page the view can't go back, so the key finishes the activity instead.
		back(page);
		assertTrue(page.isFinishing());
	}

	@Test
	public void optionalExtrasChangeTheBarTheSettingsAndThePage() {
		OurWebView page = open(new Intent().putExtra("link", LINK).putExtra("background", R.drawable.app_icon)
				.putExtra("asset", "<p>Welcome</p>").putExtra("Toast", "Loading")
				.putExtra("progresscolor", R.color.blue2).putExtra("noZoomControl", true)
				.putExtra("noWide", true).putExtra("zoom", true).putExtra("agent", "HotelAgent"));
		// No "subtitle" extra was given, so the subtitle view is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.actionSubTitle).getVisibility());
		assertEquals(R.drawable.app_icon,
				shadowOf(page.findViewById(R.id.actionbar).getBackground()).getCreatedFromResId());
		assertEquals("Loading", ShadowToast.getTextOfLatestToast());
		ProgressBar progress = (ProgressBar) page.findViewById(R.id.webview_progress);
		// The casts rely on the progress drawable being a ClipDrawable that wraps a ShapeDrawable,
		// whose paint carries the "progresscolor" colour.
		ShapeDrawable bar = (ShapeDrawable) ((ClipDrawable) progress.getProgressDrawable()).getDrawable();
		assertEquals(color(R.color.blue2), bar.getPaint().getColor());

		WebView web = (WebView) page.findViewById(R.id.webView_webview);
		// With an "asset" extra the page comes from that HTML as data, with the asset folder as
		// base URL, not from "link".
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", loaded.baseUrl);
		assertEquals("<p>Welcome</p>", loaded.data);
		WebSettings settings = web.getSettings();
		// Robolectric's settings start with zoom controls on, so "noZoomControl" can't show here.
		assertFalse(settings.getUseWideViewPort());
		assertFalse(settings.getLoadWithOverviewMode());
		assertEquals("HotelAgent", settings.getUserAgentString());

		// With only "link" given, the bar falls back to white; barColor is usable here because no
		// background drawable was set.
		assertEquals(color(R.color.white), barColor(open(new Intent().putExtra("link", LINK))));
	}
}
