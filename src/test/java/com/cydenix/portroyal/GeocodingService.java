/*
 * A Robolectric shadow for Geocoder.getFromLocationName that answers from the static KNOWN map. A
 * known name gives one US-locale Address with that point's coordinates. Any other name gives an
 * empty list, which makes MyLocation.addressToCoordinates return "". maxResults is ignored. KNOWN
 * is static, so its entries persist between tests unless a test clears them.
 */
package com.cydenix.portroyal;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the geocoding service that Geocoder asks: it answers from the test's own
 * address -> coordinates input.
 */
@Implements(Geocoder.class)
public class GeocodingService {
	/**
	 * Each value is {latitude, longitude}, in that order.
	 */
	public static final Map<String, double[]> KNOWN = new HashMap<String, double[]>();

	@Implementation
	protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
		List<Address> found = new ArrayList<Address>();
		double[] point = KNOWN.get(name);
		if (point != null) {
			Address address = new Address(Locale.US);
			address.setLatitude(point[0]);
			address.setLongitude(point[1]);
			found.add(address);
		}
		return found;
	}
}
