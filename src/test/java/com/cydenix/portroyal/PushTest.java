/*
 * Sends RECEIVE broadcasts the way the push service does and checks the notifications that get
 * posted. GeocodingService resolves the business address to chosen coordinates. Each message has
 * three parts split by SPLITTITLE, and the expected titles show the spaces around each separator
 * are kept. The tests cover messages shown at once, messages shown only near the address, the
 * cycling of notification ids, and the reply screen with its mail and no-mail-app paths.
 */
package com.cydenix.portroyal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages, delivered as the push service would, become notifications; the reply screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocodingService.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/**
	 * The broadcast is addressed to the app's receiver. Idling the main looper runs onReceive and
	 * whatever it posts.
	 */
	private void push(String message) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("message", message));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * GPS is enabled before the push so the display code can ask for a fix. The fix is simulated
	 * afterwards and the looper idled so the distance check runs. The longitude matches the
	 * address's -74.6, so only the latitude changes the distance.
	 */
	private void pushNear(double latitude, String message) {
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		push(message);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(-74.6);
		locations.simulateLocation(fix);
		ShadowLooper.idleMainLooper();
	}

	private static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void messageWithoutDistanceIsShownAtOnceAndOpensTheReply() throws Exception {
		// The first message splits into "Sale ", " Rooms half price " and " 0". A last part of 0,
		// and one that is not a number, are both posted without waiting for a fix.
		push("Sale SPLITTITLE Rooms half price SPLITTITLE 0");
		push("Party SPLITTITLE Tonight SPLITTITLE near");
		assertEquals(2, notifications.size());
		Notification first = notifications.getNotification(0);
		assertEquals("Sale ", title(first));
		assertEquals(" Rooms half price ", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Party ", title(notifications.getNotification(1)));

		// Sending the content intent starts NotificationReply with the email, title, message and
		// time extras.
		first.contentIntent.send();
		Intent reply = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationReply.class.getName(), reply.getComponent().getClassName());
		assertEquals(Def.EMAIL, reply.getStringExtra("email"));
		assertEquals("Sale ", reply.getStringExtra("title"));
		assertTrue(reply.hasExtra("title") && reply.hasExtra("message") && reply.hasExtra("time"));
	}

	@Test
	public void messageWithDistanceIsShownOnlyNearTheAddress() {
		GeocodingService.KNOWN.put(Def.ADDRESS, new double[] {39.25, -74.6});
		// Worked example: the address is at 39.25 and the fix at 40.25, one degree of latitude
		// apart. MyLocation's haversine gives 3958.8 × π/180 ≈ 69.1 miles, beyond the 5 in the
		// message, so nothing is posted. A fix at 39.26 is about 0.69 miles away, inside the
		// limit.
		pushNear(40.25, "Far SPLITTITLE about 69 miles away SPLITTITLE 5");
		assertEquals(0, notifications.size());
		pushNear(39.26, "Near SPLITTITLE under a mile away SPLITTITLE 5");
		assertEquals(1, notifications.size());
		assertEquals("Near ", title(notifications.getNotification(0)));

		GeocodingService.KNOWN.clear();
		// With KNOWN empty, the address resolves to "" and no notification is posted, so the count
		// stays at 1.
		pushNear(39.26, "Lost SPLITTITLE no address SPLITTITLE 5");
		assertEquals(1, notifications.size());
	}

	@Test
	public void notificationIdsCycleThroughThirtyTwo() {
		// i runs 0 through 32, which is 33 calls. The ids wrap after 32, so "n32" takes the first
		// slot and the stored notificationID is left at 1.
		for (int i = 0; i <= 32; i++) {
			Util.generateNotification(app, "n" + i, "body");
		}
		assertEquals(32, notifications.size());
		assertEquals("n32", title(notifications.getNotification(0)));
		assertEquals("n31", title(notifications.getNotification(31)));
		assertEquals(1, Util.getSharedPreferences(app).getInt("notificationID", -1));
	}

	@Test
	public void replyScreenShowsTheMessageAndAnswersByEmail() {
		Intent shown = new Intent(app, NotificationReply.class).putExtra("title", "Sale").putExtra("message", "Half price")
				.putExtra("email", Def.EMAIL).putExtra("time", "2026-12-16 10:00:00.0");
		NotificationReply screen = Robolectric.buildActivity(NotificationReply.class, shown).setup().get();
		// views and texts are parallel arrays: each view must show the text at the same index.
		int[] views = {R.id.title, R.id.message, R.id.businessEmail, R.id.timestamp};
		String[] texts = {"Sale", "Half price", Def.EMAIL, "2026-12-16 10:00:00.0"};
		for (int i = 0; i < views.length; i++) {
			assertEquals(texts[i], ((TextView) screen.findViewById(views[i])).getText().toString());
		}

		Intent mail = ScreensTest.mailToTheHotel(screen, screen.findViewById(R.id.reply));
		assertEquals("Re:Sale", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The reply subject is "Re:" joined to the title. The body leaves blank lines above the
		// original message, which is quoted with ">".
		assertEquals("\n\n\n>Half price\n>", mail.getStringExtra(Intent.EXTRA_TEXT));

		// With no mail app on the device, the chooser can't start.
		shadowOf(app).checkActivities(true);
		// With checkActivities on, starting the unresolvable chooser fails, and the screen reports
		// it with a toast.
		screen.findViewById(R.id.reply).performClick();
		assertEquals("There are no email clients installed", ShadowToast.getTextOfLatestToast());
	}
}
