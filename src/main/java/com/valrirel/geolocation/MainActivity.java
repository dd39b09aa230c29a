/*
 * Shows the main layout and asks MyLocation for one location, storing it in static latitude and
 * longitude and printing it.
 */
package com.valrirel.geolocation;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

public class MainActivity extends Activity {
	public static Double latitude;
	public static Double longitude;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);	
		
		MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

		    @Override
		    public void gotLocation(Location location) {
		    	
		    	// Both fields stay null until this callback runs.
		    	latitude = location.getLatitude();
		    	longitude = location.getLongitude();
		        
		    	System.out.println("Longitude: "+longitude+" Latitude: "+latitude);
		    }
		};

		MyLocation myLocation = new MyLocation();
		myLocation.getLocation(this, locationResult);	
	}
}
