/*
 * Drives Listview3 from launch through its row taps under Robolectric. GPS is enabled in the
 * shadow location manager first. The test then checks the three rows, the hidden contact bar, the
 * screens each row opens, and that a simulated fix lands in the static latitude and longitude.
 */
package com.cydenix.portroyal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.i2w.gallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The start: Robolectric, as the host, launches the launcher and the user taps its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Listview3Test {

	@Test
	public void startListsRowsOpensScreensAndTakesAFix() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager locations = shadowOf(lm);
		// GPS must be enabled before the activity starts, because MyLocation requests updates only
		// from providers enabled at that moment. With none enabled, getLocation returns false and
		// no fix would ever arrive.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		Listview3 activity = Robolectric.setupActivity(Listview3.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		String rows = ScreensTest.labels(list);
		System.out.println("Listview3 rows: " + rows);
		assertEquals("Rates|Packages|Photo Gallery|", rows);
		assertEquals(View.GONE, activity.findViewById(R.id.contactbar).getVisibility());

		// Each tap starts one activity, and getNextStartedActivity consumes it, so the checks read
		// the taps in order.
		shadowOf(list).performItemClick(0);
		assertEquals(Rates.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(1);
		assertEquals(Packages.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(2);
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(Def.PHOTO_LINKS, gallery.getStringArrayListExtra("links"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.28);
		fix.setLongitude(-74.57);
		// The listener was registered on the main looper, so idling that looper delivers the fix
		// to gotLocation.
		locations.simulateLocation(fix);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(39.28, Listview3.latitude, 1e-9);
		assertEquals(-74.57, Listview3.longitude, 1e-9);
	}
}
