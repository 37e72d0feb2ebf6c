/*
 * Launches the Candy activity twice under Robolectric and reads the shadow alarm manager to check
 * that exactly two repeating wake-up alarms result. A second launch therefore replaces the alarms
 * rather than adding to them. Each alarm is told apart by the action of its saved broadcast
 * intent, which also fixes the receiver class and interval it should have.
 */
package com.ellefen.candyfarmanimals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Launching Candy sets the daily and the weekly reminder; launching again replaces them. */
@RunWith(RobolectricTestRunner.class)
public class CandyTest {

	@Test
	public void launchSetsBothReminders() {
		Robolectric.buildActivity(Candy.class).setup();
		Robolectric.buildActivity(Candy.class).setup();

		Context ctx = RuntimeEnvironment.getApplication();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		// Two launches would leave four alarms if setting an alarm with a matching pending intent
		// did not replace the earlier one.
		assertEquals(2, alarms.size());
		// A fixed first trigger time, built in the default time zone, that both reminders share.
		long start = new GregorianCalendar(2015, 2, 25, 18, 0).getTimeInMillis();
		for (ScheduledAlarm alarm : alarms) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			boolean daily = "myaction".equals(intent.getAction());
			assertEquals(daily ? "myaction" : "myaction2", intent.getAction());
			assertEquals((daily ? LoopAlarm1.class : LoopAlarm2.class).getName(),
					intent.getComponent().getClassName());
			// 86400000 ms is 24*60*60*1000, one day; 604800000 is seven times that, one week.
			assertEquals(daily ? 86400000L : 604800000L, alarm.getIntervalMs());
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(start, alarm.getTriggerAtMs());
		}
	}
}
