/*
 * Holds the business's contact details, social links, gallery photo URLs and QR-code settings as
 * public static fields for the rest of the app to read. MessageDisplay geocodes ADDRESS for its
 * distance check, and NotificationReply sends replies to EMAIL. None of these fields is final, so
 * any code can reassign them while the app runs.
 */
package com.cydenix.portroyal;

import java.util.ArrayList;
import java.util.Arrays;

public class Def {
	/**
	 * Recipient address for replies sent from NotificationReply.
	 */
	public static String EMAIL="info@hotel.example";
	public static String BUSINESS="SampleHotel";
	/**
	 * Geocoded to coordinates each time MessageDisplay checks a distance-limited message.
	 */
	public static String ADDRESS="100 Example Ave. Sampletown, NJ 00000";
	public static String PHONE="555-555-0100";
	public static String WEBSITE="http://www.hotel.example/";
	public static String FACEBOOK="http://m.facebook.com/SampleHotel";
	public static String TWITTER="http://mobile.twitter.com/SampleHotel";
	public static String TRIP_ADVISOR="http://www.tripadvisor.com/Hotel_Review-Sample_Hotel.html";
	public static String YOU_TUBE="http://www.youtube.com/user/SampleHotel";	
			
	//photo links for the gallery
	public static ArrayList<String> PHOTO_LINKS=new ArrayList<String>(Arrays.asList(
		    "http://cloud.example/form/businesses/Sample%20Hotel/m1.jpg", 
		    "http://cloud.example/form/businesses/Sample%20Hotel/m2.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m3.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m4.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m5.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m6.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m7.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m8.jpg",
		    "http://cloud.example/form/businesses/Sample%20Hotel/m9.jpg"));
	
	//number of QR code scans needed
	public static int SCANS_NEEDED=5;
	
	//string expected in the business's QR code
	public static String MATCH="addqrcodestringhere"; 
}
