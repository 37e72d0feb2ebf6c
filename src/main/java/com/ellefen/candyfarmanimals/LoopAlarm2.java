package com.ellefen.candyfarmanimals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoopAlarm2 extends BroadcastReceiver 
{
		private static String notificationText = "Sweet Candy is Waiting for you!";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Matches the action set in Receiver2.alarm; WELCOME_NOTIFICATION makes the notification open
			// the developer's store page when tapped.
			if (action.equals("myaction2")) 
			{
				Receiver2.postNotification(context, Receiver2.WELCOME_NOTIFICATION, LoopAlarm2.notificationText, R.drawable.ic_launcher ,  0);
			}
		}
	
}
