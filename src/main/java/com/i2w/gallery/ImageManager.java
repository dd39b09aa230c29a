package com.i2w.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads bitmaps from URLs on one background thread. Results are kept in memory and as JPEG files
 * in the external cache directory.
 */
public class ImageManager
{

	private final static int HARD_CACHE_CAPACITY = 0;
	/**
	 * 6 * 60 * 1000 = 360000 ms after the last displayImage call, both memory caches are cleared.
	 * Files on disk stay.
	 */
	private final static int DELAY_BEFORE_PURGE = 60 * 1000 * 6; // 6 minutes

	public Context context;
	/**
	 * A single loader thread, started lazily by the first queueImage call.
	 */
	private Thread imageLoaderThread = new Thread(new ImageQueueManager());
	/**
	 * Set by every displayImage call and read by the loader at decode time, so queued images use
	 * the latest caller's height.
	 */
	int MAX_HEIGHT;

	private static final HashMap<String, Bitmap> sHardBitmapCache = new LinkedHashMap<String, Bitmap>()
	{
		private static final long serialVersionUID = 2785456505245747343L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
		{
			// With capacity 0, every put ends here with the only entry moved to the soft cache.
			// The hard map therefore stays empty after each put.
			if (size() > HARD_CACHE_CAPACITY)
			{
				sSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			}
			else
				return false;
		}
	};

	private final static ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);

	private final static Handler purgeHandler = new Handler();

	private final static Runnable purger = new Runnable()
	{
		public void run()
		{
			clearCache();
		}
	};
	
	private ImageQueue imageQueue = new ImageQueue();

	public ImageManager(Context context)
	{
		this.context = context;

		// Only one decode at a time
		imageLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		
	}
	
	
	/*
	 * Same as arrayadapter... forces image check for each imageview.
	 */
	private static Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	public void imageViewUsed(String url, ImageView imageView){
		imageViews.put(imageView, url);
	}
	/*
	 * Call this one...
	 */
	public void displayImage(String url, ImageView image, int placeHolder, int maxHeight, View pb){
		MAX_HEIGHT = maxHeight;
		//reset timer
        resetPurgeTimer();
        
        //save imagefile url string
        imageViews.put(image, url);
        
        //try and get image from cache
        Bitmap bitmap = getBitmapFromCache(url);
        
        // On a cache miss, the image is queued. The placeholder is applied only when it is a
        // non-zero resource id.
        if (bitmap==null)
        {
            queueImage(url, image, pb);
            if(placeHolder != 0)
            	image.setImageResource(placeHolder);
        }
        else
        {
        	if(pb!=null)pb.setVisibility(View.GONE);
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Clean runs before the push, so each view has at most one pending request, the newest. The
	 * stack makes the most recent request load first.
	 */
	private void queueImage(String url, ImageView image, View pb)
	{
		//Make a new ref
		ImageRef p=new ImageRef(url, image, pb);
		//push to stack
		synchronized(imageQueue.imageRefs)
		{
			//remove possible old ref.
			imageQueue.Clean(image);
			imageQueue.imageRefs.push(p);
			imageQueue.imageRefs.notifyAll();
		}

		// Start thread if it's not started yet
		if (imageLoaderThread.getState() == Thread.State.NEW)
			imageLoaderThread.start();
	}

	/**
	 * The URL is fetched twice: first to read only the bounds, then to decode with inSampleSize.
	 * The result is then scaled to exactly MAX_HEIGHT. Returns null on IOException or when the
	 * content is not an image.
	 */
	private Bitmap getBitmap(String imageUrl) {

		int IMAGE_MAX_HEIGHT = MAX_HEIGHT;
		Bitmap bitmap = null;
		
		try {

			URL imageURL = new URL(imageUrl);
			HttpURLConnection conn0 = (HttpURLConnection) imageURL.openConnection();

			InputStream is = new BufferedInputStream(conn0.getInputStream());

			BitmapFactory.Options options0 = new BitmapFactory.Options();
			options0.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options0);

			int scale = 1;
			if (options0.outHeight > IMAGE_MAX_HEIGHT) {
				// Power of two nearest to longer side / max height. For example, 1600x1200 with
				// max 400 gives 400/1600 = 0.25, log base 0.5 = 2, so scale = 4.
				scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_HEIGHT / (double) Math.max(options0.outHeight, options0.outWidth)) / Math.log(0.5)));
			}

			is.close();

			HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();

			is = new BufferedInputStream(conn.getInputStream());

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;

			bitmap = BitmapFactory.decodeStream(is, null, options);
			if (bitmap == null)
			{
				is.close();
				return null;
			}

			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			float newHeight = MAX_HEIGHT;
			// Keeps the aspect ratio. A decoded 400x300 image with MAX_HEIGHT 400 gives a width of
			// (int)(400 / 0.75) = 533, so it is scaled up to 533x400.
			float newWidth = (int) (bitmap.getWidth() / ((float) bitmap.getHeight() / newHeight));

			float scalex = newWidth / width;
			float scaley = newHeight / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scalex, scaley);
			
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

			is.close();

		} catch (IOException e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
		
		return bitmap;
	}

	/**
	 * True when the view has since been bound to another URL or to none, so stale results are not
	 * shown.
	 */
	boolean imageViewReused(ImageRef imageRef) {
		String imageFile = imageViews.get(imageRef.imageView);
		if (imageFile == null|| !imageFile.equals(imageRef.url))
			return true;
		return false;
	}

	private class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		View pb;

		public BitmapDisplayer(Bitmap b, ImageView i, View view) {
			bitmap = b;
			imageView = i;
			pb = view;
		}

		/**
		 * A null bitmap still clears the view, but in that case the progress view stays visible.
		 */
		public void run() {
			// Insert bitmap in the ImageView
			if (bitmap != null && pb != null)
				pb.setVisibility(View.GONE);
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}

	}

	private void addBitmapToCache(String url, Bitmap bitmap)
	{
		if (bitmap != null)
		{
			synchronized (sHardBitmapCache)
			{
				sHardBitmapCache.put(url, bitmap);
			}

			File dir = context.getExternalCacheDir();
			File file = new File(dir + "/" + escape(url));

			try
			{
				System.out.println("cacheing " + file);
				file.createNewFile();

				FileOutputStream fos = new FileOutputStream(file);
				// Disk copies are saved as JPEG at quality 40, whatever the source format.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
				fos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				System.out.println(e.toString());
			}

		}
	}

	private String escape(String url)
	{
		return url.replace("https://", "").replace("http://", "").replace("/", "-").replace(".", "-");
	}

	private Bitmap getBitmapFromCache(String url)
	{
		// First try the hard reference cache
		synchronized (sHardBitmapCache)
		{
			final Bitmap bitmap = sHardBitmapCache.get(url);
			if (bitmap != null)
			{
				// Removing and re-putting moves the entry to the newest position in insertion
				// order.
				sHardBitmapCache.remove(url);
				sHardBitmapCache.put(url, bitmap);

				return bitmap;
			}
		}

		// Then try the soft reference cache
		SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
		if (bitmapReference != null)
		{
			Bitmap bitmap = bitmapReference.get();
			if (bitmap != null)
			{
				return bitmap;
			}
			sSoftBitmapCache.remove(url);
		}

		// Then try cached images
		File dir = context.getExternalCacheDir();

		Bitmap bitmap = BitmapFactory.decodeFile(dir + "/" + escape(url));

		// A disk hit is promoted into the memory cache.
		if (bitmap != null)
		{
			synchronized (sHardBitmapCache)
			{
				sHardBitmapCache.put(url, bitmap);
			}
		}

		return bitmap;

	}

	/**
	 * Clears the image cache used internally to improve performance. Note that
	 * for memory efficiency reasons, the cache will automatically be cleared
	 * after a certain inactivity delay.
	 */
	public static void clearCache()
	{
		synchronized (sHardBitmapCache)
		{
			sHardBitmapCache.clear();
		}
		sSoftBitmapCache.clear();
	}

	/**
	 * Allow a new delay before the automatic cache clear is done.
	 */
	private void resetPurgeTimer()
	{
		purgeHandler.removeCallbacks(purger);
		purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
	}

	private class ImageRef
	{
		public View pb;
		public String url;
		public ImageView imageView;

		public ImageRef(String u, ImageView i, View p)
		{
			pb = p;
			url = u;
			imageView = i;
			imageView.setTag(this.url);
		}
	}

	// stores list of images to download
	private class ImageQueue
	{
		private Stack<ImageRef> imageRefs = new Stack<ImageRef>();

		// removes all instances of this ImageView; the caller holds the lock on imageRefs, so
		// the scan and the push that follows it never interleave with the loader's pop.
		public void Clean(ImageView view)
		{
			// i advances only when nothing is removed, because a removal shifts the next element
			// into slot i.
			for (int i = 0; i < imageRefs.size();)
			{
				if (imageRefs.get(i).imageView == view)
					imageRefs.remove(i);
				else
					++i;
			}
		}
	}

	private class ImageQueueManager implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				do
				{
					// Thread waits until there are images in the
					// queue to be retrieved
					synchronized (imageQueue.imageRefs)
					{
						if (imageQueue.imageRefs.size() == 0)
							imageQueue.imageRefs.wait();
					}

					// When we have images to be loaded
					if (imageQueue.imageRefs.size() != 0)
					{
						ImageRef imageToLoad;

						synchronized (imageQueue.imageRefs)
						{
							imageToLoad = imageQueue.imageRefs.pop();
						}

						Bitmap bmp = getBitmap(imageToLoad.url);

						addBitmapToCache(imageToLoad.url, bmp);

						if (!imageViewReused(imageToLoad))
						{
							// Get bitmap to display
							BitmapDisplayer bmpDisplayer = new BitmapDisplayer(
									bmp, imageToLoad.imageView, imageToLoad.pb);

							// context must be an Activity; both callers shown pass one. Views are
							// updated only on the UI thread.
							Activity a = (Activity) context;
							a.runOnUiThread(bmpDisplayer);
						}
					}
				}
				while (!Thread.interrupted());
			}
			catch (InterruptedException e)
			{
			}
		}
	}

}
