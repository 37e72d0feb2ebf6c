/*
 * Does the same scheduling and notification work as Receiver1, but with the action "myaction2",
 * which LoopAlarm2 checks, and a weekly period. Its createIntent returns a view intent for a store
 * web page, so tapping the welcome notification opens that page rather than an activity of the
 * app.
 */
package com.ellefen.candyfarmanimals;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Receiver2 {

	public static final int WELCOME_NOTIFICATION = 1;
	/**
	 * One week in milliseconds: 86,400,000 × 7 = 604,800,000, still within int range before
	 * widening to long.
	 */
	public static final long NOTIFICATION_PERIOD = 24 * 60 * 60 * 1000 * 7;

	public static void alarm(Context ctx, long renew_time, Class<?> cls) {
		Log.i("Receiver", "alarm " + renew_time);
		Intent intent = new Intent(ctx, cls);
		// A distinct action keeps this alarm's PendingIntent apart from Receiver1's, so cancelling
		// one leaves the other armed.
		intent.setAction("myaction2");
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, 0);
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		if (renew_time > 0) {
			try {
				am.setRepeating(AlarmManager.RTC_WAKEUP, new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss").parse("2015-03-25 18:00:00")
						.getTime(), renew_time, sender);
			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
	}

	public static void postNotification(final Context ctx, int type, String text, int iconResId, long base) 
	{
		if (ctx != null) 
		{
			NotificationManager mNotificationMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		
			if (text != null) {
				Notification notification = new Notification(
						R.drawable.ic_launcher, text, 0);
				notification.icon = iconResId;
				
					if (type == Receiver2.WELCOME_NOTIFICATION) {
						// The store intent gets FLAG_ACTIVITY_NEW_TASK here, since this
						// createIntent sets no flags itself.
						PendingIntent contentIntent = PendingIntent
								.getActivity(ctx, 0,
										createIntent(ctx,Candy.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
										0);
						notification.setLatestEventInfo(ctx, text,
								ctx.getString(R.string.app_name), contentIntent);
				notification.defaults = Notification.DEFAULT_ALL;
			}

			// Both classes use id 1 for the welcome type, so this post replaces one from Receiver1
			// that is still shown.
			mNotificationMgr.notify(type, notification);
			
			
			} else {
				mNotificationMgr.cancel(type);
			
			}
		}
	}
	
	
	// Opens the developer's store page; ctx and cls are not used.
	static Intent createIntent(Context ctx,Class<?>cls){
		String strDeveloper = "ExampleStudio";
		return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s", strDeveloper)));
	}
}
