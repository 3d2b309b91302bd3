/*
 * Starts ReminderService when a broadcast arrives, unless AppUtils reports a service by that name
 * already running, in which case it only logs a message.
 */
package com.example.imessageapps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.imessageapp.util.AppUtils;
import com.example.imessageapps.service.ReminderService;

public class ServiceStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Broadcast Receiver", "Broadcast activate on bootup of Device");

        // This string must equal ReminderService's full class name for the check to find the
        // running service.
        boolean b = AppUtils.isServiceRunning(context, "com.example.imessageapps.service.ReminderService");
        if (b) {
            Log.e("Service Running", "Service Running");
        } else {
            context.startService(new Intent(context, ReminderService.class));
        }
    }
}
