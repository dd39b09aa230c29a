/*
 * Exercises MyLocation and MainActivity under Robolectric against the shadow location manager,
 * with GeocodingService replaced through Config. setUp leaves only the network provider enabled,
 * so every test starts from that state. Fixes are pushed with simulateLocation and are delivered
 * only once the main looper is idled. The result callback appends each location MyLocation hands
 * over to handed, so a test can count the calls as well as read their values.
 */
package com.valrirel.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cydenix.portroyal.GeocodingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocodingService.class)
public class GeolocationTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Location> handed = new ArrayList<Location>();
	private final MyLocation.LocationResult result = new MyLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
			handed.add(location);
		}
	};
	private ShadowLocationManager locations;

	/**
	 * The time lets a test decide which last known fix counts as the newer one.
	 */
	private static Location fix(String provider, double latitude, double longitude, long time) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(time);
		return location;
	}

	@Before
	public void setUp() {
		locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@Test
	public void mainActivityKeepsAndPrintsTheFix() {
		// System.out is swapped for a buffer to capture the fix MainActivity prints. The finally
		// block restores it, so a failure doesn't leave later output going into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Robolectric.setupActivity(MainActivity.class);
			locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 39.5, -74.25, 1));
			ShadowLooper.idleMainLooper();
		} finally {
			System.setOut(out);
		}
		// MainActivity keeps the fix in static fields, which the test reads after the looper has
		// delivered it.
		assertEquals(39.5, MainActivity.latitude, 0);
		assertEquals(-74.25, MainActivity.longitude, 0);
		assertTrue(printed.toString().contains("Longitude: -74.25 Latitude: 39.5"));
	}

	@Test
	public void getLocationHandsOverOneFixOrNone() {
		// With the network provider enabled, getLocation reports true.
		assertTrue(new MyLocation().getLocation(context, result));
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 1, 2, 1));
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 3, 4, 2));
		ShadowLooper.idleMainLooper();
		// Two fixes were sent but only the first, latitude 1, was handed over, and no location
		// listener remains registered after it.
		assertEquals(1, handed.size());
		assertEquals(1, handed.get(0).getLatitude(), 0);
		assertTrue(locations.getLocationUpdateListeners().isEmpty());

		// No fix before the timeout: the newest last known fix of the enabled providers.
		handed.clear();
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The GPS fix has time 20 and the network fix time 10, so the GPS fix, latitude 5, is the
		// one expected.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 5, 6, 20));
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 7, 8, 10));
		assertTrue(new MyLocation().getLocation(context, result));
		// Idling 60 seconds moves the looper's clock past MyLocation's timeout without a real
		// wait.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(1, handed.size());
		assertEquals(5, handed.get(0).getLatitude(), 0);

		handed.clear();
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// With both providers off, getLocation returns false, and nothing is handed over even
		// after the timeout.
		assertFalse(new MyLocation().getLocation(context, result));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(handed.isEmpty());
	}

	@Test
	public void addressToCoordinatesAnswersKnownAddressesOnly() {
		// The replaced geocoder answers only addresses put in KNOWN: a known one comes back as
		// "latitude,longitude", and an unknown one as an empty string.
		GeocodingService.KNOWN.put("1 Boardwalk", new double[] {39.25, -74.5});
		assertEquals("39.25,-74.5", MyLocation.addressToCoordinates(context, "1 Boardwalk"));
		assertEquals("", MyLocation.addressToCoordinates(context, "Nowhere"));
	}

	@Test
	public void distanceIsInMilesAsAPlainDecimal() {
		// One degree of latitude is about 69.09 miles, and 0.00001 degrees is about 0.00069 miles.
		// The pattern requires a plain decimal, not exponent notation such as 6.9E-4.
		String degree = MyLocation.distance(0.0, 0.0, 1.0, 0.0);
		assertEquals(69.09, Double.parseDouble(degree), 0.01);
		String metres = MyLocation.distance(39.0, -74.0, 39.00001, -74.0);
		assertTrue(metres, metres.matches("0\\.000\\d+"));
		assertEquals(0.00069, Double.parseDouble(metres), 0.00001);
	}
}
