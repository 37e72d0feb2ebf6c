/*
 * Schedules a repeating wake-up alarm that broadcasts to a given receiver class, and builds the
 * notification that receiver posts. alarm re-arms the broadcast from a fixed parsed start time,
 * and LoopAlarm1 answers it by calling postNotification, which uses createIntent to make a tap
 * launch Candy.
 */
package com.ellefen.candyfarmanimals;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Receiver1 {

	public static final int WELCOME_NOTIFICATION = 1;
	/**
	 * One day in milliseconds: 24*60*60*1000 = 86,400,000, computed in int arithmetic, which fits.
	 */
	public static final long NOTIFICATION_PERIOD = 24 * 60 * 60 * 1000;

	public static void alarm(Context ctx, long renew_time, Class<?> cls) {
		Log.i("Receiver", "alarm " + renew_time);
		Intent intent = new Intent(ctx, cls);
		intent.setAction("myaction");
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, 0);
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first means repeated calls keep one alarm for this action and receiver; a
		// renew_time of zero or less only cancels.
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
		
			// A null text removes the shown notification with this id instead of posting one.
			if (text != null) {
				Notification notification = new Notification(
						R.drawable.ic_launcher, text, 0);
				notification.icon = iconResId;
				
					// Only the welcome type gets a tap action and default sound, vibration and
					// lights; other types show just icon and ticker text.
					if (type == Receiver1.WELCOME_NOTIFICATION) {
						PendingIntent contentIntent = PendingIntent
								.getActivity(ctx, 0,
										createIntent(ctx,Candy.class),
										0);
						notification.setLatestEventInfo(ctx, text,
								ctx.getString(R.string.app_name), contentIntent);
				notification.defaults = Notification.DEFAULT_ALL;
			}

			// The type doubles as the notification id, so a new post replaces the previous one of
			// that type.
			mNotificationMgr.notify(type, notification);
			
			
			} else {
				mNotificationMgr.cancel(type);
			
			}
		}
	}
	
	static Intent createIntent(Context ctx,Class<?>cls){
		Intent i= new Intent();
		
		i.setClass(ctx, cls);
		
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return i;
	}
}
