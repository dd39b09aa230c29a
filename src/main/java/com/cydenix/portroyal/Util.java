package com.cydenix.portroyal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.web.bindery.event.shared.SimpleEventBus;
import com.google.web.bindery.requestfactory.shared.RequestFactory;
import com.google.web.bindery.requestfactory.vm.RequestFactorySource;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * App parameters required for a newly established connection or messages
 *
 */
public class Util {
	/**
	 * Name of the shared preferences file.
	 */
	private static final String SHARED_PREFS = "portroyal2".toUpperCase(Locale.ENGLISH) + "_PREFS";

	/**
	 * Intent action to broadcast to update the client's activity UI.
	 */
	public static final String UPDATE_UI_INTENT = getPackageName() + ".UPDATE_UI";
	public static final String CONNECTION_STATUS = "connectionStatus";
	public static final String ACCOUNT_NAME = "accountName";
	public static final String DEVICE_REGISTRATION_ID = "deviceRegistrationID";
	public static final String AUTH_COOKIE = "authCookie";
	public static final String CONNECTED = "connected";
	public static final String CONNECTING = "connecting";
	public static final String DISCONNECTED = "disconnected";
	private static final String TAG = "Util";
	
	/**
	 * Relative URL to the gwtRequest servlet.
	 */
	public static final String RF_METHOD = "/gwtRequest";

	/**
	 * The cache is keyed by Context, and entries are never removed, so every Context passed to
	 * getBaseUrl stays referenced here.
	 */
	private static final Map<Context, String> URL_MAP = new HashMap<Context, String>();
	
	/**
	 * Create a Notification entry for display in the Android notification
	 * area and settings app.
	 * 
	 * @param ctx
	 * @param titleMsg
	 *            Msg for entry name
	 * @param contentMsg
	 *            Msg for content/desc
	 */
	public static void generateNotification(Context ctx, String titleMsg,
			String contentMsg) {
		int icon = R.drawable.notification;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, contentMsg, when);

		SharedPreferences settings = getSharedPreferences(ctx);
		// IDs cycle through 0 to 31, so at most 32 entries show at once. After ID 31 the next is
		// 0, which replaces the oldest entry.
		int notificationID = settings.getInt("notificationID", 0);

		Intent i = new Intent(ctx, NotificationReply.class);
	    i.putExtra("title", titleMsg);
	    i.putExtra("message", contentMsg);
	    i.putExtra("email", Def.EMAIL);
	    i.putExtra("time", new Timestamp(when).toString());
	    // The request code is the notification's ID, so each entry keeps its own PendingIntent and
	    // tapping it opens its own message. An entry that reuses an ID replaces the older one.
	    PendingIntent p = PendingIntent.getActivity(ctx, notificationID, i, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(ctx, titleMsg, contentMsg, p);
		// The entry is removed from the notification area once tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(notificationID, notification);

		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt("notificationID", (notificationID + 1) % 32);
		editor.commit();
	}
	
	/**
	 * Gets the base URL to the App Engine backend.
	 */
	public static String getBaseUrl(Context context) {
		String baseUrl = URL_MAP.get(context);
		if (baseUrl == null) {
			// We have to fetch it
			baseUrl = getDebugUrl(context);
			if (baseUrl == null) {
				// not a debug build, or no url setup
				baseUrl = Setup.PROD_URL;
			}
			// The lookup result is cached, so the properties file is read at most once per
			// Context.
			URL_MAP.put(context, baseUrl);
		}
		return baseUrl;
	}
	
	public static <T extends RequestFactory> T getRequestFactory(
			Context context, Class<T> factoryClazz) {
		T rf = RequestFactorySource.create(factoryClazz);

		SharedPreferences settings = getSharedPreferences(context);
		String authCookie = settings.getString(Util.AUTH_COOKIE, null);

		String serviceUrl = getBaseUrl(context) + Util.RF_METHOD;
		URI uri;
		try {
			uri = new URI(serviceUrl);
		} catch (URISyntaxException e) {
			// should not happen
			Log.w(TAG, "Bad URI: " + serviceUrl, e);
			// Returns null here, so callers must check before using the factory.
			return null;
		}
		
		// authCookie is null when none has been stored.
		rf.initialize(new SimpleEventBus(), new AndroidRequestTransport(uri,	authCookie));

		return rf;

	}
	
	/**
	 * Get the shared preferences for this app.
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns true if this is a debug build
	 */
	public static boolean isDebug(Context context) {
		// Any base URL other than PROD_URL counts as debug, including one read from
		// debugging_prefs.properties.
		return !Setup.PROD_URL.equals(getBaseUrl(context));
	}

	/**
	 * Returns the backend url for use in a debug build based on a
	 * debugging_prefs.properties file in the assets directory. The format of
	 * this file is key=value and supported keys are: url= - the backend server
	 * url.
	 * 
	 * Note - if there is a problem reading debugging_prefs.properties we assume
	 * a PRODUCTION build
	 * 
	 * @return the url to the local dev server or null which implies a
	 *         production build
	 */
	private static String getDebugUrl(Context context) {
		BufferedReader reader = null;
		String url = null;

		try {
			InputStream in = context.getAssets().open("debugging_prefs.properties");
			reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("url=")) {
					url = line.substring(4).trim();
					break;
				}
			}
		} catch (FileNotFoundException dummy) {
			// Can happen for production builds, ignore
		} catch (Exception ex) {
			Log.w(TAG, "Got exception " + ex);
			Log.w(TAG, Log.getStackTraceString(ex));
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					Log.w(TAG, "Got exception " + ex);
					Log.w(TAG, Log.getStackTraceString(ex));
				}
			}
		}
		return url;
	}

	private static String getPackageName() {
		// This is Util's Java package, not the manifest package, so UPDATE_UI_INTENT is
		// "com.cydenix.portroyal.UPDATE_UI".
		return Util.class.getPackage().getName();
	}

}
