/*
 * Shows a web page under a custom header bar, configured entirely from the launching Intent's
 * extras. onCreate reads each extra in turn to style the progress bar, header color, icon, fonts
 * and texts, then sets WebView options and loads either an inline HTML string or the "link" URL.
 * The inner client keeps navigation inside this WebView and hides the progress bar when a page
 * finishes, while the chrome client feeds load progress into it. The back key walks WebView
 * history and closes the activity at the start URL or when history runs out.
 */
package com.i2w.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class OurWebView extends Activity {
	WebView wv;
	String url;
	String titlename;
	ProgressBar pb;

	Context context;
	Integer color = null;
	Integer background = null;
	RelativeLayout actionbar;
	TextView title, subtitle;
	ImageView icon;
	Typeface font;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_library);
		context = getApplicationContext();

		title = (TextView) findViewById(R.id.actionTitle);
		subtitle = (TextView) findViewById(R.id.actionSubTitle);
		icon = (ImageView) findViewById(R.id.library_icon);

		// getExtras() is dereferenced directly here and throughout, so the activity relies on
		// being started with an extras Bundle.
		url = getIntent().getExtras().getString("link");
		pb = (ProgressBar) findViewById(R.id.webview_progress);

		if (getIntent().hasExtra("progresscolor")) {
			// All eight corner radii are zero, giving square corners; the ClipDrawable below
			// reveals the colored shape from the left in proportion to progress, over a gray
			// background.
			float[] outerR = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
			ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
			pgDrawable.getPaint().setColor(
					context.getResources().getColor(
							getIntent().getExtras().getInt("progresscolor")));
			ClipDrawable progress = new ClipDrawable(pgDrawable,
					Gravity.LEFT, ClipDrawable.HORIZONTAL);

			ShapeDrawable background = new ShapeDrawable(new RoundRectShape(outerR, null, null));
			background.getPaint().setColor(context.getResources().getColor(R.color.gray));

			pb.setBackgroundDrawable(background);
			pb.setProgressDrawable(progress);
		}

		// Only one of these is taken: if both keys are present color wins, and with neither the
		// header falls back to white. Both values are resource ids, resolved later.
		if (getIntent().getExtras().containsKey("color")) {
			color = getIntent().getExtras().getInt("color");
		} else if (getIntent().getExtras().containsKey("background")) {
			background = getIntent().getExtras().getInt("background");
		} else {
			color = R.color.white;
		}

		if (getIntent().getExtras().containsKey("icon")) {
			icon
					.setImageResource(getIntent().getExtras()
							.getInt("icon"));
		}

		if (getIntent().getExtras().containsKey("textcolor")) {
			int textcolor = getIntent().getExtras().getInt("textcolor");
			title.setTextColor(context.getResources()
					.getColor(textcolor));
			subtitle.setTextColor(context.getResources().getColor(
					textcolor));
		}

		if (getIntent().getExtras().containsKey("font")) {
			font = Typeface.createFromAsset(getAssets(),
					getIntent().getExtras().getString("font"));
			title.setTypeface(font);
			subtitle.setTypeface(font);
		}

		if (getIntent().getExtras().containsKey("Toast")) {
			Toast.makeText(context,
					getIntent().getExtras().getString("Toast"),
					Toast.LENGTH_LONG).show();
		}

		// set the title and subtitles
		if (getIntent().getExtras().containsKey("title")) {
			titlename = getIntent().getExtras().getString("title");
			title.setText(titlename);

		}
		if (getIntent().getExtras().containsKey("subtitle")) {
			subtitle.setText(getIntent().getExtras().getString("subtitle"));
		} else {
			subtitle.setVisibility(View.GONE);
		}
		// Applied after textcolor, so subtextcolor overrides the subtitle color set there.
		if (getIntent().getExtras().containsKey("subtextcolor")) {
			int textcolor = getIntent().getExtras().getInt("subtextcolor");
			subtitle.setTextColor(context.getResources().getColor(textcolor));
		}

		// set the background color
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		// color is resolved as a color resource, background as a drawable resource.
		if (color != null) {
			actionbar.setBackgroundColor(context.getResources().getColor(
					color));
		} else if (background != null) {
			actionbar.setBackgroundResource(background);
		} else {
			actionbar.setBackgroundColor(getResources().getColor(
					R.color.white));
		}

		// webview settings
		wv = (WebView) findViewById(R.id.webView_webview);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new OurWebViewClient());

		// These options are opt-out: the mere presence of the key disables them, whatever its
		// value.
		if (!getIntent().getExtras().containsKey("noZoomControl"))
			wv.getSettings().setBuiltInZoomControls(true);
		if (!getIntent().getExtras().containsKey("noWide"))
			wv.getSettings().setUseWideViewPort(true);
		if (!getIntent().getExtras().containsKey("zoom"))
			wv.getSettings().setLoadWithOverviewMode(true);
		if (getIntent().getExtras().containsKey("agent"))
			wv.getSettings().setUserAgentString(
					getIntent().getExtras().getString("agent"));

		// Progress arrives here as 0 to 100, which matches the ProgressBar's default maximum.
		wv.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				pb.setProgress(progress);
			}
		});

		// The asset extra holds HTML markup itself, not a file name; the asset folder base URL
		// lets relative links in it resolve to bundled files.
		if (getIntent().getExtras().containsKey("asset")) {
			String asset = getIntent().getExtras().getString("asset");
			wv.loadDataWithBaseURL("file:///android_asset/", asset,
					"text/html", "utf-8", null);
		} else {
			wv.loadUrl(url);
		}
	}

	private class OurWebViewClient extends WebViewClient {
		public void onProgressChanged(WebView view, int progress) {

		}

		/**
		 * Loading the URL here and returning true keeps every link inside this WebView, and
		 * re-shows the progress bar that onPageFinished hid.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String newurl) {
			pb.setVisibility(View.VISIBLE);
			view.loadUrl(newurl);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only the back key is handled; other keys go straight to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the page shown is the launch URL the activity is finished; the history check
			// below still runs afterwards.
			if (wv.getUrl() != null && wv.getUrl().equals(url)) {
				finish();
			}
			if (wv.canGoBack()) { // go back in the webview
				wv.goBack();
				return true;
			} else {
				finish(); // no more history in the webview, leave
			}
		}
		// Reached for non-back keys and after finish() when the WebView has no history left.
		return super.onKeyDown(keyCode, event);
	}
}
