/*
 * Checks Rates and Packages under Robolectric. It covers their row labels and what each tap
 * starts: a gallery with link and caption lists, or an OurWebView page with fixed subtitle,
 * colours and icon. It also covers the shared contact bar, whose buttons open links, dial, start a
 * mail chooser, and request directions from Listview3's stored fix to the geocoded address. The
 * helpers labels and mailToTheHotel are package-visible, and Listview3Test and PushTest reuse
 * them.
 */
package com.cydenix.portroyal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i2w.gallery.GalleryActivity;
import com.i2w.webview.OurWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Rates and Packages: their rows and the contact bar that both carry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocodingService.class)
public class ScreensTest {

	/**
	 * Taps the row and returns the activity intent that the tap started, consuming it.
	 */
	private static Intent tapRow(Activity activity, ListView list, int position) {
		shadowOf(list).performItemClick(position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Pages differ only in link, title and background colour. Text colours, subtitle and icon are
	 * checked as fixed values.
	 */
	private static void assertWebPage(Intent page, String link, String title, int color) {
		assertEquals(OurWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(link, page.getStringExtra("link"));
		assertEquals(title, page.getStringExtra("title"));
		assertEquals("Hotel", page.getStringExtra("subtitle"));
		assertEquals(R.color.blue2, page.getIntExtra("textcolor", 0));
		assertEquals(R.color.blue2, page.getIntExtra("subtextcolor", 0));
		assertEquals(color, page.getIntExtra("color", 0));
		assertEquals(R.drawable.app_icon, page.getIntExtra("icon", 0));
	}

	/** Taps the button and checks that it opens a chooser of mail to Def.EMAIL; returns the mail. */
	static Intent mailToTheHotel(Activity activity, View button) {
		button.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as EXTRA_INTENT. Only its first recipient is
		// checked.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Def.EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		return mail;
	}

	/** The labels of the list's rows, each followed by '|'. */
	static String labels(ListView list) {
		// populateItems lays out the adapter's rows as children so getChildAt can reach them. Only
		// rows laid out as children are read.
		shadowOf(list).populateItems();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append('|');
		}
		return rows.toString();
	}

	@Test
	public void ratesRowsOpenGalleriesAndImages() {
		Rates rates = Robolectric.setupActivity(Rates.class);
		ListView list = (ListView) rates.findViewById(R.id.listView1);
		assertEquals("Deluxe Ocean Suite|Ocean Suite|Efficiency Apartment|Deluxe Hotel Room|Hotel Room|Rates|Specials|",
				labels(list));
		// Rows of Rates carry a phone icon that stays hidden. That is why the contact-bar test
		// looks up ids inside the bars rather than on the activity.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.phone).getVisibility());

		List<List<String>> links = Arrays.<List<String>>asList(Rates.DELUXE_LINKS, Rates.SUITE_LINKS,
				Rates.EFFIC_LINKS, Rates.DELUXE_HOTEL_LINKS, Rates.HOTEL_LINKS);
		List<List<String>> captions = Arrays.<List<String>>asList(Rates.DELUXE_CAPTIONS, Rates.SUITE_CAPTIONS,
				Rates.EFFIC_CAPTIONS, Rates.DELUXE_HOTEL_CAPTIONS, Rates.HOTEL_CAPTIONS);
		// Rows 0 to 4 map, in order, to the five link and caption lists. Rows 5 and 6 open web
		// pages instead.
		for (int row = 0; row < 5; row++) {
			Intent gallery = tapRow(rates, list, row);
			assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
			assertEquals(links.get(row), gallery.getStringArrayListExtra("links"));
			assertEquals(captions.get(row), gallery.getStringArrayListExtra("captions"));
		}
		String base = "http://media.example/form/businesses/Seaside%20Inn/";
		assertWebPage(tapRow(rates, list, 5), base + "rates.jpg", "Seaside Inn", R.color.tan);
		assertWebPage(tapRow(rates, list, 6), base + "specials.jpg", "Seaside Inn", R.color.tan);
	}

	@Test
	public void packagesRowsOpenTheirPages() {
		Packages packages = Robolectric.setupActivity(Packages.class);
		ListView list = (ListView) packages.findViewById(R.id.listView1);
		assertEquals("Stay and Play Pass|Mother's Day Weekend|Spring and Fall Specials|Columbus Day Weekend|"
				+ "Fabulous 50's Celebration|Harbor Fears Weekends|", labels(list));
		String[] pages = {"stay-and-play-pass", "mothers-day-weekend", "spring-and-fall-specials",
				"columbus-day-weekend", "fabulous-50s-celebration", "harbor-fears-weekends"};
		// Each package's link is the packages path plus a slug, in the same order as the labels.
		for (int row = 0; row < pages.length; row++) {
			assertWebPage(tapRow(packages, list, row), "http://hotels.example/harborinn/packages/" + pages[row],
					"Harbor Inn", R.color.tan2);
		}
	}

	@Test
	public void contactBarOpensLinksCallsMailsAndDirections() {
		// Both ends of the directions are fixed here. KNOWN places the address at 39.25,-74.6, and
		// the static Listview3 fields supply the start. Those fields are static and stay set for
		// later tests in the same process.
		GeocodingService.KNOWN.put(Def.ADDRESS, new double[] {39.25, -74.6});
		Listview3.latitude = 40.0;
		Listview3.longitude = -75.5;
		for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(Rates.class, Packages.class)) {
			Activity activity = Robolectric.setupActivity(screen);
			// The rows of Rates hold hidden icons with the same ids: look in the bars.
			View social = activity.findViewById(R.id.socialmedia);
			View contact = activity.findViewById(R.id.contactbar);
			int[] views = {R.id.facebook, R.id.tripadvisor, R.id.twitter, R.id.website};
			String[] links = {Def.FACEBOOK, Def.TRIP_ADVISOR, Def.TWITTER, Def.WEBSITE};
			for (int i = 0; i < views.length; i++) {
				(i < 3 ? social : contact).findViewById(views[i]).performClick();
				Intent view = shadowOf(activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, view.getAction());
				assertEquals(links[i], view.getDataString());
			}

			contact.findViewById(R.id.phone).performClick();
			Intent call = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:5555550100", call.getDataString());

			mailToTheHotel(activity, contact.findViewById(R.id.email));

			contact.findViewById(R.id.maps).performClick();
			Intent maps = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, maps.getAction());
			// Worked example: saddr is "40.0,-75.5", the Double values joined by a comma. daddr is
			// "39.25,-74.6", as returned by addressToCoordinates.
			assertEquals("http://maps.google.com/maps?saddr=40.0,-75.5&daddr=39.25,-74.6", maps.getDataString());
		}
	}
}
