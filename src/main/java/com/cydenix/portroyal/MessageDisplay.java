/*
 * Turns an incoming push intent into a local notification with sound, optionally only when the
 * device is near the business. displayMessage splits the payload into title, body and distance
 * limit. A limit of 0 notifies at once; otherwise checkDistance requests a location fix, geocodes
 * Def.ADDRESS and notifies only if the computed distance is below the limit. Each location
 * callback overwrites the static latitude, longitude, YourDistance and distanceValue.
 */
package com.cydenix.portroyal;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.valrirel.geolocation.MyLocation;

public class MessageDisplay {
	static String YourDistance;
	static int distanceValue;
	static Double latitude;
	static Double longitude;

	private MessageDisplay(){
		
	}	
	
    public static void displayMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // message format: title SPLITTITLE body SPLITTITLE distance
            String[] messageParts = ((String) extras.get("message")).split("SPLITTITLE");
            String title=messageParts[0];
            String mess=messageParts[1];
            String dis=messageParts[2].trim();
            // A missing or non-numeric limit stays 0 and notifies immediately; trimming lets " 5 "
            // parse as 5.
            int distance=0; 
            if(isParsableToInt(dis)){
            	distance=Integer.parseInt(dis);
            }
            
            if(distance==0){
    	        Util.generateNotification(context, title, mess);
    	        playNotificationSound(context);
            }else{
            	checkDistance(context, distance, title, mess);
            }        	
        }
    }
    
    private static void checkDistance(final Context context, final int distance, final String title, final String message){

		// Runs later, once MyLocation delivers a fix, so any notification happens here.
		MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

		    @Override
		    public void gotLocation(Location location) {		    
		    	latitude=location.getLatitude();
		    	longitude=location.getLongitude();
		        
		        String coordinates= MyLocation.addressToCoordinates(context, Def.ADDRESS);
		        if(!"".equals(coordinates)){
		        	// Expects "lat,lon", e.g. "40.1,-74.2" gives "40.1" and "-74.2".
		        	int end = coordinates.indexOf(",");
		        	String latitudeString = coordinates.substring(0, end);
		        	String longitudeString = coordinates.substring(end+1,coordinates.length());
			         
			        String distancereturned=MyLocation.distance(new Double(latitudeString),new Double(longitudeString), latitude, longitude);
			        // Keeps only the digits before the dot, so "12.7" becomes 12.
			        int dotIndex=distancereturned.indexOf(".");
			        YourDistance=distancereturned.substring(0, dotIndex); 
			        
			        if(isParsableToInt(YourDistance)){
				        distanceValue=Integer.parseInt(YourDistance);
				        // Strict comparison: a distance of 12 with a limit of 12 does not notify.
				        if(distanceValue<distance){
					        Util.generateNotification(context, title, message);
					        playNotificationSound(context);
				        }
			        }        
		        }
		    }
		};

		
		MyLocation myLocation = new MyLocation();
		myLocation.getLocation(context, locationResult);		
    }
    
    
    /**
     * Guards parseInt so callers never see the exception; null also returns false.
     */
    private static boolean isParsableToInt(String i){
        try{
            Integer.parseInt(i);        
            return true;
        } catch(NumberFormatException nfe){
        	return false;
        }
    }

    
    /**
     * Does nothing if there is no default notification sound or it cannot be loaded.
     */
    private static void playNotificationSound(Context context){
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone rt = RingtoneManager.getRingtone(context, notification);
            if (rt != null) {
                rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
                rt.play();
            }
        }    	
    } 
}
