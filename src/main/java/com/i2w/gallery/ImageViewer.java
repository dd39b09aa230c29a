/*
 * Shows one image. With an "image" extra, a centered progress bar is added to the frame and
 * ImageManager loads that URL at 800 px high, hiding the bar when the bitmap arrives. A "drawable"
 * extra sets that resource as the view's background.
 */
package com.i2w.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ImageViewer extends Activity {

	ImageManager m;
	Context context;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		// Gets the activity, not the application context, because the loader casts it to Activity
		// to post results on the UI thread.
		m = new ImageManager(this);
		setContentView(R.layout.imageviewer);

	
		FrameLayout layout = (FrameLayout) findViewById(R.id.imageViewerLayout);
		ImageView image = (ImageView) findViewById(R.id.imageViewer);
		
		if (getIntent().hasExtra("image")) {
			ProgressBar pb = new ProgressBar(context);
			pb.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			layout.addView(pb);
			m.displayImage(getIntent().getStringExtra("image"), image, 0, 800, pb);
			
		}
		
		if(getIntent().getExtras().containsKey("drawable")){
			image.setBackgroundResource(getIntent().getExtras().getInt("drawable"));
		}
	}

}
