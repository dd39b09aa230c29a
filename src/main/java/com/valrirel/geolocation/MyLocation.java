package com.valrirel.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes one location fix from the enabled GPS and network providers, and converts an address to
 * coordinates and two points to a distance.
 */
public class MyLocation {
	private static final String TAG = "MyLocation";
	/**
	 * Without a fix after this long, the newest last known fix is handed over instead.
	 */
	private static final long TIMEOUT = 20000;
	private static final double EARTH_RADIUS_MILES = 3958.8;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<String> providers = new ArrayList<String>();
	private LocationManager manager;
	private LocationResult result;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			Location newest = null;
			for (String provider : providers) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			}
			deliver(newest);
		}
	};

	/**
	 * Returns false, and never calls the result, when no provider is enabled. Otherwise the result
	 * gets one fix, never null, on the main thread.
	 */
	public boolean getLocation(Context context, LocationResult locationResult) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		providers.clear();
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (manager.isProviderEnabled(provider)) {
				providers.add(provider);
			}
		}
		if (providers.isEmpty()) {
			return false;
		}
		result = locationResult;
		for (String provider : providers) {
			manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
		}
		handler.postDelayed(timeout, TIMEOUT);
		return true;
	}

	private void deliver(Location location) {
		handler.removeCallbacks(timeout);
		manager.removeUpdates(listener);
		LocationResult waiting = result;
		result = null;
		if (waiting != null && location != null) {
			waiting.gotLocation(location);
		}
	}

	/**
	 * Returns "latitude,longitude" of the address, or "" when it can't be found.
	 */
	public static String addressToCoordinates(Context context, String address) {
		try {
			List<Address> found = new Geocoder(context).getFromLocationName(address, 1);
			if (found != null && !found.isEmpty()) {
				return found.get(0).getLatitude() + "," + found.get(0).getLongitude();
			}
		} catch (IOException e) {
			Log.w(TAG, "Geocoding failed: " + e);
		}
		return "";
	}

	/**
	 * Great-circle distance in miles, as a plain decimal that always has a dot.
	 */
	public static String distance(Double lat1, Double lng1, Double lat2, Double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		double miles = 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
		return BigDecimal.valueOf(miles).toPlainString();
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
