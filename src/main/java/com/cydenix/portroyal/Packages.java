/*
 * An Android screen that lists six hotel package names and a row of contact icons. onCreate binds
 * the static name array to the ListView through MyCustomAdapter and attaches rowListen, so tapping
 * a row opens OurWebView with that package's link and styling extras. Each icon's click listener
 * fires an Intent: view a page, show map directions, dial, or pick a mail app. Flurry opens its
 * session in onStart, logs page views in onResume and on row taps, and ends the session in onStop.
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
import com.i2w.webview.OurWebView;
import com.valrirel.geolocation.MyLocation;

public class Packages extends Activity {

  //Social media and contact buttons
  ImageView facebook, twitter, tripadvisor, maps, phone, email, website;
  TextView title, subtitle;

  ArrayAdapter<String> aadapter;
  /**
   * Application context, not the activity; it feeds the inflater, the adapter, the row-tap intents
   * and the address lookup for directions.
   */
  Context context;

  LayoutInflater InflateMe;

  ListView cList;

  // Defining static String array variable
  private static String[] list = new String[] {
    "Stay and Play Pass", "Mother's Day Weekend",
    "Spring and Fall Specials", "Columbus Day Weekend", "Fabulous 50's Celebration", "Harbor Fears Weekends"
  };
  
  
  

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.listview3);
    context = this.getApplicationContext();
    
    //Custom ActionBar
    title = (TextView) findViewById(R.id.actionTitle);
    subtitle = (TextView) findViewById(R.id.actionSubTitle);
    
    // This inflater is handed to the adapter, which uses it for every new row.
    InflateMe = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    cList = (ListView) findViewById(R.id.listView1);
    // The same list array backs the ArrayAdapter's count and the adapter's own array field, so row
    // count and row text always agree.
    aadapter = new MyCustomAdapter(InflateMe, context,
        R.layout.lv3row, R.id.title, list);
    cList.setAdapter(aadapter);

    // Click event for single list row

    cList.setOnItemClickListener(rowListen);
    
    
    
    facebook = (ImageView)this.findViewById(R.id.facebook);
    tripadvisor = (ImageView)this.findViewById(R.id.tripadvisor);
    twitter = (ImageView)this.findViewById(R.id.twitter);
    phone = (ImageView)this.findViewById(R.id.phone);
    email = (ImageView)this.findViewById(R.id.email);
    maps = (ImageView)this.findViewById(R.id.maps);
    website = (ImageView)this.findViewById(R.id.website);
    
    facebook.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Def.FACEBOOK));
        startActivity(i);
      }
      
    });

    tripadvisor.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Def.TRIP_ADVISOR));
        startActivity(i);
      }
    
    });
    
    twitter.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Def.TWITTER));
        startActivity(i);
      }
      
    });
    
    maps.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) { 
        // Directions from the last known position to the business address
        Uri uri = Uri.parse("http://maps.google.com/maps?saddr="+
                Listview3.latitude+","+
                Listview3.longitude+
                "&daddr="+
                MyLocation.addressToCoordinates(context, Def.ADDRESS));
        // The start point comes from static latitude and longitude fields on Listview3, so
        // directions begin at whatever that class last stored there. The destination is whatever
        // addressToCoordinates returns for Def.ADDRESS, concatenated as is.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
      }
    
    });

    phone.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Dashes are stripped before building the URI, so a number written as 555-123-4567 becomes
        // tel:5551234567. ACTION_CALL places the call directly rather than opening the dialer,
        // which Android only allows with the CALL_PHONE permission.
        intent.setData(Uri.parse("tel:" + Def.PHONE.replace("-", "")));
        startActivity(intent);
      }
      
    });
    
    email.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 
            new String[] {Def.EMAIL});
        // Packages.this is needed because plain this here is the anonymous listener. The chooser
        // lets the user pick a mail app instead of one being forced.
        Packages.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));  
      }
      
    });
    
    website.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(Def.WEBSITE));
        startActivity(i);
      }
      
    });
  }
  
 //Flurry Entry
  @Override
  public void onResume() {
    super.onResume();
    // Counts a page view on every resume, including returns from the web view or a launched app.
    FlurryAgent.onPageView();
  }
  
//Flurry: Initiates the flurry session and sets up the needed key
  @Override
  public void onStart() {
    super.onStart();
    // Opened on every start and closed in the matching onStop.
    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
  }
  
//Flurry: terminate the session
  @Override
  public void onStop() {
    super.onStop();
    FlurryAgent.onEndSession(this);
  }
  
  /**
   * Row positions map to the list array in order: 0 is "Stay and Play Pass" and 5 is "Harbor Fears
   * Weekends". The six separate if blocks differ only in the link, so reordering or adding a
   * package means changing both the array and this listener. A position outside 0 to 5 starts
   * nothing.
   */
  AdapterView.OnItemClickListener rowListen = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      if(position == 0) {
        // Logs a page view for the package before the web view opens.
        FlurryAgent.onPageView();
        Intent i = new Intent(context, OurWebView.class);
        i.putExtra("link", "http://hotels.example/harborinn/packages/stay-and-play-pass");
        i.putExtra("title", "Harbor Inn");
        // The color and icon extras carry int resource ids such as R.color.blue2, not resolved
        // color values.
        i.putExtra("textcolor", R.color.blue2);
        i.putExtra("subtextcolor", R.color.blue2);
        i.putExtra("icon", R.drawable.app_icon);
        i.putExtra("subtitle", "Hotel");
        i.putExtra("color", R.color.tan2);
        startActivity(i);
      }
      
      if(position == 1) {
        FlurryAgent.onPageView();
        Intent i = new Intent(context, OurWebView.class);
        i.putExtra("link", "http://hotels.example/harborinn/packages/mothers-day-weekend");
        i.putExtra("title", "Harbor Inn");
        i.putExtra("textcolor", R.color.blue2);
        i.putExtra("subtextcolor", R.color.blue2);
        i.putExtra("icon", R.drawable.app_icon);
        i.putExtra("subtitle", "Hotel");
        i.putExtra("color", R.color.tan2);
        startActivity(i);
      }
      
      if(position == 2) {
        FlurryAgent.onPageView();
        Intent i = new Intent(context, OurWebView.class);
        i.putExtra("link", "http://hotels.example/harborinn/packages/spring-and-fall-specials");
        i.putExtra("title", "Harbor Inn");
        i.putExtra("textcolor", R.color.blue2);
        i.putExtra("subtextcolor", R.color.blue2);
        i.putExtra("icon", R.drawable.app_icon);
        i.putExtra("subtitle", "Hotel");
        i.putExtra("color", R.color.tan2);
        startActivity(i);
      }
      
      if(position == 3) {
        FlurryAgent.onPageView();
        Intent i = new Intent(context, OurWebView.class);
        i.putExtra("link", "http://hotels.example/harborinn/packages/columbus-day-weekend");
        i.putExtra("title", "Harbor Inn");
        i.putExtra("textcolor", R.color.blue2);
        i.putExtra("subtextcolor", R.color.blue2);
        i.putExtra("icon", R.drawable.app_icon);
        i.putExtra("subtitle", "Hotel");
        i.putExtra("color", R.color.tan2);
        startActivity(i);
      }
      
      if(position == 4) {
        FlurryAgent.onPageView();
        Intent i = new Intent(context, OurWebView.class);
        i.putExtra("link", "http://hotels.example/harborinn/packages/fabulous-50s-celebration");
        i.putExtra("title", "Harbor Inn");
        i.putExtra("textcolor", R.color.blue2);
        i.putExtra("subtextcolor", R.color.blue2);
        i.putExtra("icon", R.drawable.app_icon);
        i.putExtra("subtitle", "Hotel");
        i.putExtra("color", R.color.tan2);
        startActivity(i);
      }
      
      if(position == 5) {
        FlurryAgent.onPageView();
        Intent i = new Intent(context, OurWebView.class);
        i.putExtra("link", "http://hotels.example/harborinn/packages/harbor-fears-weekends");
        i.putExtra("title", "Harbor Inn");
        i.putExtra("textcolor", R.color.blue2);
        i.putExtra("subtextcolor", R.color.blue2);
        i.putExtra("icon", R.drawable.app_icon);
        i.putExtra("subtitle", "Hotel");
        i.putExtra("color", R.color.tan2);
        startActivity(i);
      }
    }
  };

  // ViewHolder pattern
  
  public class MyCustomAdapter extends ArrayAdapter<String> {
    
    /**
     * Inflates each row that has no recycled view to reuse.
     */
    LayoutInflater inflater2;
    /**
     * Indexed directly by position in getView, so its length must match the count given to super.
     */
    String[] array;

    public MyCustomAdapter(LayoutInflater inflater, Context context,
        int resource, int textViewResourceId, String[] litem) {
      
      super(context, resource, textViewResourceId, litem);
      inflater2 = inflater;
      array = litem;
    }

    @Override
    public View getView(int position, View listViewconvertView, ViewGroup parent) {
      
      View rowView = listViewconvertView;
      ViewHolder viewHolder = null;
      // Only freshly inflated rows pay for findViewById. A recycled row gets its cached holder
      // back from the tag set on it earlier.
      if (rowView == null) {
        // Inflating with a null parent means layout_ attributes on the row's root element are not
        // applied.
        rowView = inflater2.inflate(R.layout.lv3row, null);
        
        viewHolder = new ViewHolder();
        viewHolder.text = (TextView) rowView.findViewById(R.id.title);
        rowView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) rowView.getTag();
      }
      
        // position stays within the array because the adapter's count comes from this same array.
        viewHolder.text.setText(array[position]);
     
      return rowView;
    }
  }
  
  /**
   * Static so it holds no reference to the activity. It caches the row's title TextView between
   * recycles.
   */
  static class ViewHolder {
    TextView text;
  }
}
