/*
 * Shows a swipeable gallery of the image URLs passed in the launching intent under "links", with
 * optional "captions" and a starting "position". Each row is loaded through ImageManager at 400 px
 * high. Taps on the gallery are decided by the static flags playing and buttonsShowing, which
 * start a slideshow, show the arrow buttons, or pause. The previous and next arrows wrap at both
 * ends of the list, and each touch restarts a 4000 ms timer that hides them. Each caption the
 * adapter binds is queued and hidden 4000 ms later.
 */
package com.i2w.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

public class GalleryActivity extends Activity {
	
	

	/**
	 * Shared by all adapter rows; getView reassigns it on every call, so it only points at the row
	 * being bound right now.
	 */
	static ViewHolder holder;
	Gallery gallery;

	private Handler handler = new Handler();
	private ArrayList<String> mImageIds = new ArrayList<String>();
	ImageManager imageManager;
	private ArrayList<String> captions = null;

	/**
	 * Together with buttonsShowing this picks what a gallery tap does; being static it outlives
	 * the activity, which is why onDestroy resets it.
	 */
	static boolean playing = false;
	static boolean hasCaption = false;
	static boolean buttonsShowing = true;
	static Context context;
	static TextView caption;
	/**
	 * Assigned by the ImageAdapter constructor from InflateMe and used by getView to inflate each
	 * new row.
	 */
	static LayoutInflater inflater;
	static LayoutInflater InflateMe;
	
	/**
	 * buttonrunnable hides both arrows and clears buttonsShowing.
	 */
	static ImageView next;
	static ImageView previous;
	
	/**
	 * Reposts itself before advancing, so one image is shown every 3000 ms until
	 * handler.removeCallbacks(slideshow) runs on pause or when the activity is destroyed.
	 */
	private Runnable slideshow = new Runnable() {
		@Override
		public void run() {
			// Posting before stepping keeps the 3000 ms chain going; because the first call is
			// direct, the first advance happens at once on tap.
			handler.postDelayed(this, 3000);
			myslideshow();
		}
	}; 
	
	private Handler buttonhandler = new Handler();
	/**
	 * Each interaction removes and then reposts this, so the arrows stay up until 4000 ms after
	 * the last touch.
	 */
	private Runnable buttonrunnable = new Runnable() {
		@Override
		public void run() {
			buttonsShowing = false;
			buttonhandler.removeCallbacks(buttonrunnable);
			previous.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
		}
	};
	
	
	private Handler captionhandler = new Handler();
	/**
	 * Captions in the order their hide timers were posted. All timers run 4000 ms, so each run
	 * hides the caption that was bound first.
	 */
	private LinkedList<TextView> shownCaptions = new LinkedList<TextView>();
	private Runnable captionrunnable = new Runnable() {
		@Override
		public void run() {
			// getView posts one run for each caption it queues, so every run has a caption to
			// take.
			shownCaptions.poll().setVisibility(View.GONE);
		};
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_library_main);
		context = getApplicationContext();
		imageManager = new ImageManager(GalleryActivity.this);
		// The intent must carry extras with "links"; getCount and the wrap checks all use this
		// list's size.
		mImageIds = getIntent().getStringArrayListExtra("links");

		InflateMe = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		gallery = (Gallery) findViewById(R.id.gallery);
		previous = (ImageView) findViewById(R.id.previous);
		next = (ImageView) findViewById(R.id.next);

		// Set the adapter to our custom adapter (below)

		gallery.setAdapter(new ImageAdapter(InflateMe, R.layout.gallery_library_imageviews, R.id.image));
		
		// Applied after setAdapter so the index refers to loaded items.
		if(getIntent().getExtras().containsKey("position")){
			gallery.setSelection(getIntent().getExtras().getInt("position"));
		}
		
		if(getIntent().getExtras().containsKey("captions")){
			captions = getIntent().getStringArrayListExtra("captions");
		}

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Not playing with arrows shown starts the slideshow; not playing with arrows
				// hidden only reveals them; playing pauses and reveals them.
				if (!playing) {
					if (buttonsShowing) {
						playing = true;
						// Running it directly advances one image now and schedules the next step
						// 3000 ms later.
						slideshow.run();
						Toast.makeText(GalleryActivity.this, "Slide Show Started", Toast.LENGTH_LONG).show();
					} else {
						buttonhandler.removeCallbacks(buttonrunnable);
						buttonhandler.postDelayed(buttonrunnable, 4000);
						
						previous.setVisibility(View.VISIBLE);
						next.setVisibility(View.VISIBLE);
						
						buttonsShowing = true;
						
						Toast.makeText(GalleryActivity.this, "Tap again to start Slide Show", 300).show();
					}
				} else {
					buttonhandler.removeCallbacks(buttonrunnable);
					buttonhandler.postDelayed(buttonrunnable, 4000);
					
					previous.setVisibility(View.VISIBLE);
					next.setVisibility(View.VISIBLE);
					
					buttonsShowing = true;
					playing = false;
					handler.removeCallbacks(slideshow);
					
					Toast.makeText(GalleryActivity.this, "Slide Show Paused", Toast.LENGTH_LONG).show();
				}
			}
		});

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				buttonhandler.removeCallbacks(buttonrunnable);
				buttonhandler.postDelayed(buttonrunnable, 4000);
			
				// From index 0 it wraps to the last image, e.g. with 5 images, 0 goes to 4.
				if (gallery.getSelectedItemPosition() != 0) {
					gallery.setSelection(gallery.getSelectedItemPosition() - 1);
				} else {
					gallery.setSelection(mImageIds.size() - 1);
				}
			}

		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				buttonhandler.removeCallbacks(buttonrunnable);
				buttonhandler.postDelayed(buttonrunnable, 4000);

				// From the last index it wraps to the first, e.g. with 5 images, 4 goes to 0.
				if (gallery.getSelectedItemPosition() != mImageIds.size() - 1) {
					gallery.setSelection(gallery.getSelectedItemPosition() + 1);
				} else {
					gallery.setSelection(0);
				}
			}

		});

		// Starts the first hide timer, so the arrows vanish 4000 ms after launch unless touched.
		buttonhandler.removeCallbacks(buttonrunnable);
		buttonhandler.postDelayed(buttonrunnable, 4000);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(slideshow);
		playing = false;
	}

	/**
	 * Same wraparound step as the next arrow, run by each slideshow tick.
	 */
	private void myslideshow() {
		if (gallery.getSelectedItemPosition() != mImageIds.size() - 1) {
			gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		} else {
			gallery.setSelection(0);
		}
	}

	/**
	 * Items and ids are just positions; the constructor keeps only the inflater, not the resource
	 * ids passed in.
	 */
	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(LayoutInflater inflater, int resource, int textViewResourceId) {
			super();
			GalleryActivity.inflater = inflater;
		}

		public int getCount() {
			return mImageIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through its ViewHolder tag and starts the asynchronous image load.
		 * The caption shows only when captions exist and this entry is non-empty, and is then
		 * queued for hiding.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gallery_library_imageviews, null);
				holder = new ViewHolder();

				holder.caption = (TextView) convertView.findViewById(R.id.caption);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			imageManager.displayImage(GalleryActivity.this.mImageIds.get(position), holder.image, 0, 400, holder.pb);
			
			holder.caption.setVisibility(View.VISIBLE);
			
			if(captions != null){
				if(!captions.get(position).equals("")){
					holder.caption.setVisibility(View.VISIBLE);
					holder.caption.setText(captions.get(position));
					
					// One queued caption per posted hide run keeps poll order equal to post order,
					// since all delays are the same.
					shownCaptions.add(holder.caption);
					captionhandler.postDelayed(captionrunnable, 4000);
					
					hasCaption = true;
				}else{
					holder.caption.setVisibility(View.GONE);
					hasCaption = false;
				}
			}else{
				holder.caption.setVisibility(View.GONE);
				hasCaption = false;
			}
			return convertView;
		}

	}

	/**
	 * Multiplies by densityDpi/160 and truncates, e.g. 10 dp at 240 dpi gives 15 px.
	 */
	public int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int px = (int) (dp * (metrics.densityDpi / 160f));
		return px;
	}

	/**
	 * Caches a row's child views as its tag so reused rows skip findViewById.
	 */
	static class ViewHolder {
		ProgressBar pb;
		TextView caption;
		ImageView image;
	}


}
