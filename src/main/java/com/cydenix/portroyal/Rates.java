/*
 * Shows a fixed list of seven room and rate rows and opens a screen for whichever row is tapped.
 * Rows 0 to 4 launch GalleryActivity with a matching pair of link and caption lists, and rows 5
 * and 6 launch OurWebView with one image link plus title, subtitle, colour and icon extras.
 * onCreate builds the list through MyCustomAdapter, which reuses row views through a ViewHolder
 * tag, and wires each contact icon to its own intent. Flurry analytics follows the lifecycle: a
 * session opens in onStart and closes in onStop, and a page view is logged on each resume and each
 * row tap.
 */
package com.cydenix.portroyal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.i2w.gallery.GalleryActivity;
import com.i2w.webview.OurWebView;
import com.valrirel.geolocation.MyLocation;

import java.util.ArrayList;
import java.util.Arrays;

public class Rates extends Activity {

    Context context;
    ListView cList;
    LayoutInflater InflateMe;
    ArrayAdapter<String> aadapter;
    TextView title, subtitle;
    ImageView twitter, phone, tripadvisor, facebook,  email, maps, website;
    /**
     * Row labels in display order. A label's index is the position rowListen tests, so reordering
     * or inserting entries changes which screen each row opens.
     */
    private static String[] list = {"Deluxe Ocean Suite", "Ocean Suite", "Efficiency Apartment", "Deluxe Hotel Room", 
    	"Hotel Room", "Rates", "Specials"};
    
    /****** Gallery Lists **********/
    
    public static ArrayList<String> DELUXE_LINKS = new ArrayList<String>(Arrays.asList(
			"http://media.example/form/businesses/Seaside%20Inn/deluxeoceansuite.png",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms1.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms2.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms3.jpg"));
    
    public static ArrayList<String> SUITE_LINKS = new ArrayList<String>(Arrays.asList(
            "http://media.example/form/businesses/Seaside%20Inn/oceansuite.png",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms4.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms5.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms6.jpg"));
    
    public static ArrayList<String> EFFIC_LINKS = new ArrayList<String>(Arrays.asList(
            "http://media.example/form/businesses/Seaside%20Inn/efficiencyapartment.png",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms7.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms8.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms9.jpg"));
    
    public static ArrayList<String> DELUXE_HOTEL_LINKS = new ArrayList<String>(Arrays.asList(
            "http://media.example/form/businesses/Seaside%20Inn/deluxehotelroom.png",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms10.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms11.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms12.jpg"));
    
    public static ArrayList<String> HOTEL_LINKS = new ArrayList<String>(Arrays.asList(
            "http://media.example/form/businesses/Seaside%20Inn/hotelroom.png",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms13.jpg",
    		"http://media.example/form/businesses/Seaside%20Inn/rooms14.jpg"));
    
    /**
     * Each caption list has the same length as the link list it is sent with (four here for
     * DELUXE_LINKS, three for HOTEL_LINKS), so the two travel together as parallel lists.
     */
    public static ArrayList<String> DELUXE_CAPTIONS = new ArrayList<String>(Arrays.asList(
    		"Deluxe Ocean Suite", "Deluxe Ocean Suite", "Deluxe Ocean Suite", "Deluxe Ocean Suite"));
    
    public static ArrayList<String> SUITE_CAPTIONS = new ArrayList<String>(Arrays.asList(
    		"Ocean Suite", "Ocean Suite", "Ocean Suite", "Ocean Suite"));
   
    public static ArrayList<String> EFFIC_CAPTIONS = new ArrayList<String>(Arrays.asList(
    		"Efficiency Apartment", "Efficiency Apartment", "Efficiency Apartment", "Efficiency Apartment"));
    
    public static ArrayList<String> DELUXE_HOTEL_CAPTIONS = new ArrayList<String>(Arrays.asList(
    		"Deluxe Hotel Room", "Deluxe Hotel Room", "Deluxe Hotel Room", "Deluxe Hotel Room"));
    
    public static ArrayList<String> HOTEL_CAPTIONS = new ArrayList<String>(Arrays.asList(
    		"Hotel Room","Hotel Room", "Hotel Room"));
    
    /** OnCreate method (Initializing) **/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.listview3);		
	    // The application context is kept in a field because the inflater lookup, the adapter, the
	    // row intents and the address lookup in the maps listener all use it after onCreate
	    // returns.
	    context = getApplicationContext();
	    
	    /****** Objects ******/
	    
	    title = (TextView)findViewById(R.id.actionTitle);
	    subtitle = (TextView)findViewById(R.id.actionSubTitle);
	    InflateMe = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    cList = (ListView)findViewById(R.id.listView1);		
	    // Rows inflate favorites_list, with R.id.title as the text view, and are filled from list.
	    aadapter = new MyCustomAdapter(InflateMe, context, R.layout.favorites_list, R.id.title, list);
	    cList.setAdapter(aadapter);
	    // rowListen is set by a field initializer during construction, so it is already non-null
	    // when onCreate runs.
	    cList.setOnItemClickListener(rowListen);
	    facebook = (ImageView)findViewById(R.id.facebook);
	    tripadvisor = (ImageView)findViewById(R.id.tripadvisor);
	    twitter = (ImageView)findViewById(R.id.twitter);
	    phone = (ImageView)findViewById(R.id.phone);
	    email = (ImageView)findViewById(R.id.email);
	    maps = (ImageView)findViewById(R.id.maps);
	    website = (ImageView)findViewById(R.id.website);
	    
	    /***** Listeners ******/
	       
	    facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Def.FACEBOOK));
				startActivity(i);
			}
		});
	    
		tripadvisor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Def.TRIP_ADVISOR));
				startActivity(i);
			}
		});
				    
		twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Def.TWITTER));
				startActivity(i);
			}
		});
		
		maps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds a directions link. saddr is the static latitude and longitude from
				// Listview3, and daddr is whatever MyLocation.addressToCoordinates returns for
				// Def.ADDRESS, both joined as text. The lookup runs again on every tap.
				Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" + Listview3.latitude + "," + Listview3.longitude+
				        "&daddr=" +  MyLocation.addressToCoordinates(context, Def.ADDRESS));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_CALL places the call at once instead of opening the dialer, which Android
				// allows only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				// Hyphens are stripped before building the tel: URI, so "123-456" becomes
				// "tel:123456".
				intent.setData(Uri.parse("tel:" + Def.PHONE.replace("-", "")));
				startActivity(intent);
			}
		});
		
		email.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// The chooser offers apps that accept this MIME type. EXTRA_EMAIL expects a String
				// array, so the single address is wrapped in one.
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { Def.EMAIL });				
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});
		
		website.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(Def.WEBSITE));
				startActivity(i);
			}
		});

	} // onCreate()
	
	/**
	 * Each position 0 to 6 has its own if block, and positions outside that range do nothing. For
	 * example, tapping "Efficiency Apartment" at position 2 sends EFFIC_LINKS and EFFIC_CAPTIONS
	 * as the "links" and "captions" extras.
	 */
	AdapterView.OnItemClickListener rowListen = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(position == 0) { // Deluxe Ocean Suite
				// This page view is logged per tap, separate from the one onResume logs when the
				// screen comes back.
				FlurryAgent.onPageView();
	        	Intent i = new Intent(context, GalleryActivity.class);	    			
	            i.putStringArrayListExtra("links", DELUXE_LINKS);
	            i.putStringArrayListExtra("captions", DELUXE_CAPTIONS);
	            startActivity(i);
			}
			if(position == 1) { // Suite
				FlurryAgent.onPageView();
	        	Intent i = new Intent(context, GalleryActivity.class);	    			
	            i.putStringArrayListExtra("links", SUITE_LINKS);
	            i.putStringArrayListExtra("captions", SUITE_CAPTIONS);
	            startActivity(i);
			}
			if(position == 2) { // Efficiency Apartment
				FlurryAgent.onPageView();
	        	Intent i = new Intent(context, GalleryActivity.class);	    			
	            i.putStringArrayListExtra("links", EFFIC_LINKS);
	            i.putStringArrayListExtra("captions", EFFIC_CAPTIONS);
	            startActivity(i);
			}
			if(position == 3) { // Deluxe Hotel Room
				FlurryAgent.onPageView();
	        	Intent i = new Intent(context, GalleryActivity.class);	    			
	            i.putStringArrayListExtra("links", DELUXE_HOTEL_LINKS);
	            i.putStringArrayListExtra("captions", DELUXE_HOTEL_CAPTIONS);
	            startActivity(i);
			}
			if(position == 4) { // Hotel Room
				FlurryAgent.onPageView();
	        	Intent i = new Intent(context, GalleryActivity.class);	    			
	            i.putStringArrayListExtra("links", HOTEL_LINKS);
	            i.putStringArrayListExtra("captions", HOTEL_CAPTIONS);
	            startActivity(i);
			}
			if(position == 5) {
				FlurryAgent.onPageView();
				// Rows 5 and 6 differ only in the image link. The colour and icon extras are
				// resource IDs (ints), not resolved colours or drawables.
				Intent i = new Intent(context, OurWebView.class);
				i.putExtra("link", "http://media.example/form/businesses/Seaside%20Inn/rates.jpg");
				i.putExtra("title", "Seaside Inn");
				i.putExtra("textcolor", R.color.blue2);
				i.putExtra("subtextcolor", R.color.blue2);
				i.putExtra("icon", R.drawable.app_icon);
				i.putExtra("subtitle", "Hotel");
				i.putExtra("color", R.color.tan);
			    startActivity(i);
			} 
			if(position == 6) {
				FlurryAgent.onPageView();
				Intent i = new Intent(context, OurWebView.class);
				i.putExtra("link", "http://media.example/form/businesses/Seaside%20Inn/specials.jpg");
				i.putExtra("title", "Seaside Inn");
				i.putExtra("textcolor", R.color.blue2);
				i.putExtra("subtextcolor", R.color.blue2);
				i.putExtra("icon", R.drawable.app_icon);
				i.putExtra("subtitle", "Hotel");
				i.putExtra("color", R.color.tan);
			    startActivity(i);
			}
		} 
		
	}; // rowListen 

	// Adapter
	public class MyCustomAdapter extends ArrayAdapter<String> {
		
		/**
		 * Holds the same array passed to super, so getView can index it by position.
		 */
		String array[];
		LayoutInflater inflater2;
		
		/**
		 * The inflater comes from the activity, so the adapter does not look one up itself.
		 */
		public MyCustomAdapter(LayoutInflater inflater, Context context, int resource, int textViewResourceId, String[] items) {		
			super(context, resource, textViewResourceId, items);			
			inflater2 = inflater;			
			array = items;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A new row is inflated only when there is no recycled view. Its child lookups are
			// then cached in a ViewHolder stored as the view's tag, so later reuse skips
			// findViewById.
			if(convertView == null) {			
				convertView = inflater2.inflate(R.layout.favorites_list, null);
				holder = new ViewHolder();			
				holder.text = (TextView)convertView.findViewById(R.id.title);
				holder.phone = (ImageView)convertView.findViewById(R.id.phone);
				holder.maps = (ImageView)convertView.findViewById(R.id.maps);
				holder.website = (ImageView)convertView.findViewById(R.id.website);
				convertView.setTag(holder);
			}
			else {			
				holder = (ViewHolder)convertView.getTag();
			}
					
			// Every call sets the text and hides the three icons, because a recycled view still
			// carries the state of the row it last showed.
			holder.text.setText(array[position]);
			holder.phone.setVisibility(View.GONE);
			holder.maps.setVisibility(View.GONE);
			holder.website.setVisibility(View.GONE);
			
			return convertView;
		}
		
	}
	
	/**
	 * Declared static so the holder keeps no reference to the enclosing activity.
	 */
	static class ViewHolder {
		TextView text;
		ImageView phone, maps, website;
	}	
	
	@Override
	public void onResume() {
	  super.onResume();
	  // Runs on the first show after onCreate and again on every return to this screen, logging a
	  // page view each time.
	  FlurryAgent.onPageView();
	}
	
	// Start the flurry session
	@Override
	public void onStart() {
		super.onStart();
		// The session opens here and closes in onStop, so each visible span of the activity gets
		// one start and one end.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	// End the flurry session
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
} // END
