/*
 * Receives the broadcast scheduled by Receiver1.alarm and, only when its action is "myaction",
 * posts the welcome notification, whose tap opens the Candy activity.
 */
package com.ellefen.candyfarmanimals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoopAlarm1 extends BroadcastReceiver 
{
	private static String notificationText = "A new level is waiting to be unlock!";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("myaction")) 
		{
			Receiver1.postNotification(context, Receiver1.WELCOME_NOTIFICATION, LoopAlarm1.notificationText, R.drawable.ic_launcher ,  0);
		}
	}
}
