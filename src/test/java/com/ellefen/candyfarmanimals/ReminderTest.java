/*
 * Drives the reminder path from start to finish. Each test launches Candy so that both alarms are
 * scheduled, then fires an alarm's pending intent and lets the main looper deliver the broadcast
 * to the receiver declared in the manifest. It then inspects what was posted through the shadow
 * notification manager. Other tests call the receivers' static alarm and postNotification helpers
 * directly to check cancelling, plain posting and null inputs.
 */
package com.ellefen.candyfarmanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** The alarms' broadcasts reach the receivers through the manifest and post, or not. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	private Context ctx;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	/**
	 * Runs before every test, so each one starts with both reminders scheduled and no
	 * notifications posted.
	 */
	@Before
	public void launch() {
		Robolectric.buildActivity(Candy.class).setup();
		ctx = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Finds the scheduled alarm whose saved intent carries the given action, or returns null when
	 * none does, as after a cancel.
	 */
	private ScheduledAlarm alarm(String action) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	/**
	 * Sends the pending intent as the system would at trigger time; the main looper is then idled
	 * because the broadcast only reaches the receiver when queued work runs. An action with no
	 * scheduled alarm ends in a NullPointerException.
	 */
	private void fire(String action) throws Exception {
		alarm(action).operation.send();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The intent that the notification starts when it is tapped.
	 */
	private static Intent tap(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void dailyAlarmPostsNotificationThatOpensCandy() throws Exception {
		fire("myaction");

		// The daily receiver posts under id 1.
		Notification n = notifications.getNotification(1);
		assertEquals("A new level is waiting to be unlock!", n.tickerText.toString());
		assertEquals("A new level is waiting to be unlock!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Candy", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.DEFAULT_ALL, n.defaults);
		assertEquals(Candy.class.getName(), tap(n).getComponent().getClassName());
		assertTrue((tap(n).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void weeklyAlarmReplacesDailyWithStorePage() throws Exception {
		// Both reminders post under id 1, so the weekly notification overwrites the daily one and
		// the count stays at one.
		fire("myaction");
		fire("myaction2");

		assertEquals(1, notifications.size());
		Notification n = notifications.getNotification(1);
		assertEquals("Sweet Candy is Waiting for you!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Notification.DEFAULT_ALL, n.defaults);
		assertEquals(Intent.ACTION_VIEW, tap(n).getAction());
		assertTrue(tap(n).getDataString().endsWith("developer?id=ExampleStudio"));
	}

	@Test
	public void otherActionsPostNothing() {
		// Each receiver ignores every action but its own, even when the broadcast is addressed to
		// it directly.
		ctx.sendBroadcast(new Intent("other").setClass(ctx, LoopAlarm1.class));
		ctx.sendBroadcast(new Intent("myaction").setClass(ctx, LoopAlarm2.class));
		ShadowLooper.idleMainLooper();

		assertEquals(0, notifications.size());
	}

	@Test
	public void renewTimeZeroOrLessCancelsThatReminder() {
		// A renew time of zero cancels only the daily alarm and leaves the weekly one.
		Receiver1.alarm(ctx, 0, LoopAlarm1.class);
		assertNull(alarm("myaction"));
		assertEquals(1, alarms.getScheduledAlarms().size());

		// A negative renew time cancels the weekly alarm as well, leaving none.
		Receiver2.alarm(ctx, -1, LoopAlarm2.class);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void postNotificationPostsOtherTypesPlainAndCancelsOnNullText() {
		// Ids other than 1 get neither a tap intent nor default sound, vibration and lights.
		Receiver1.postNotification(ctx, 2, "plain", R.drawable.ic_launcher, 0);
		Receiver2.postNotification(ctx, 3, "plain", R.drawable.ic_launcher, 0);
		for (int type = 2; type <= 3; type++) {
			assertNull(notifications.getNotification(type).contentIntent);
			assertEquals(0, notifications.getNotification(type).defaults);
		}

		// Null text cancels the notification with that id, whichever receiver posted it; a null
		// context posts nothing.
		Receiver1.postNotification(ctx, 3, null, R.drawable.ic_launcher, 0);
		Receiver2.postNotification(ctx, 2, null, R.drawable.ic_launcher, 0);
		Receiver1.postNotification(null, 4, "none", R.drawable.ic_launcher, 0);
		Receiver2.postNotification(null, 4, "none", R.drawable.ic_launcher, 0);
		assertEquals(0, notifications.size());
	}
}
