package com.cydenix.portroyal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.i2w.gallery.GalleryActivity;
import com.valrirel.geolocation.MyLocation;

/**
 * The start screen: lists the app's screens, takes one location fix for the maps buttons and asks
 * the push service for a registration.
 */
public class Listview3 extends Activity {
	/**
	 * The last fix, read by the maps buttons of Rates and Packages; null until it arrives.
	 */
	public static Double latitude;
	public static Double longitude;

	private static String[] list = {"Rates", "Packages", "Photo Gallery"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview3);

		ListView cList = (ListView) findViewById(R.id.listView1);
		cList.setAdapter(new ArrayAdapter<String>(this, R.layout.lv3row, R.id.title, list));
		cList.setOnItemClickListener(rowListen);
		// The contact actions live on Rates and Packages.
		findViewById(R.id.socialmedia).setVisibility(View.GONE);
		findViewById(R.id.contactbar).setVisibility(View.GONE);

		new MyLocation().getLocation(this, new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		});

		Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
		registrationIntent.setPackage("com.google.android.gsf");
		registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
		registrationIntent.putExtra("sender", Setup.SENDER_ID);
		startService(registrationIntent);
	}

	AdapterView.OnItemClickListener rowListen = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == 0) {
				startActivity(new Intent(Listview3.this, Rates.class));
			}
			if (position == 1) {
				startActivity(new Intent(Listview3.this, Packages.class));
			}
			if (position == 2) {
				Intent i = new Intent(Listview3.this, GalleryActivity.class);
				i.putStringArrayListExtra("links", Def.PHOTO_LINKS);
				startActivity(i);
			}
		}
	};
}
