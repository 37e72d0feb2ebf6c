package com.ellefen.candyfarmanimals;

import android.app.Activity;
import android.os.Bundle;

public class Candy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets, or replaces, the daily and the weekly reminder.
		Receiver1.alarm(this, Receiver1.NOTIFICATION_PERIOD, LoopAlarm1.class);
		Receiver2.alarm(this, Receiver2.NOTIFICATION_PERIOD, LoopAlarm2.class);
	}
}
