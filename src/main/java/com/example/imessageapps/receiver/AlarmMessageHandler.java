/*
 * On each message, compares every date and time pair the receiver has collected with the current
 * moment. For each pair that is due, it posts a notification and starts ReminderStatusActivity,
 * unless one of two listed screens is the top activity of a running task. It reads the receiver's
 * context, its parallel dates and times lists, and its preferences, all set in
 * MyAlarmReceiver.onReceive before any message is sent. The sound and vibrate settings stored in
 * preferences choose the notification defaults.
 */
package com.example.imessageapps.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapps.ReminderStatusActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class AlarmMessageHandler extends Handler {
    @SuppressWarnings("NullableProblems")
    final MyAlarmReceiver receiver;

    AlarmMessageHandler(@SuppressWarnings("NullableProblems") MyAlarmReceiver receiver) {
        this.receiver = receiver;
    }

    public void handleMessage(@SuppressWarnings("NullableProblems") Message msg) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // Minutes are padded to two digits but hours are not, so 9:05 in the morning becomes
        // "9:05", which fits the H:mm pattern used below.
        String min = "";
        if (minute < 10)
            min = "0" + minute;
        else
            min = minute + "";

        // Month is zero-based in Calendar, hence the +1. Day and month are not padded, so day 5 of
        // the third month gives 5-3-year. The dd-MM-yyyy parser still reads this, because a dash
        // follows each numeric field.
        String currentDate = day + "-" + (month + 1) + "-" + year;
        String currentTime = hour + ":" + min;


        // The list is built once per message, before the loop, so every due entry in this pass is
        // tested against the same snapshot of top activities.
        ArrayList runningActivities = new ArrayList();

        ActivityManager activityManager = (ActivityManager) receiver.context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningTaskInfo> services = activityManager
                .getRunningTasks(Integer.MAX_VALUE);

        for (int j = 0; j < services.size(); j++) {
            // Each entry is the top activity's ComponentName string, of the form
            // ComponentInfo{package/class}, which is what the contains checks below compare
            // against. Inserting at index 0 only reverses the order, and those checks ignore
            // order.
            runningActivities.add(0, services.get(j).topActivity.toString());

        }

        try {

            // The receiver fills dates and times in step, so index i names one reminder in both
            // lists. A ParseException from any entry ends the loop, and later entries go unchecked
            // for this message.
            for (int i = 0; i < receiver.dates.size(); i++) {
                SimpleDateFormat date_format = new SimpleDateFormat(
                        "dd-MM-yyyy");
                Date date1 = date_format.parse((String) receiver.dates.get(i));
                Date date2 = date_format.parse(currentDate);
                int dateValue = date2.compareTo(date1);

                // Dates and times of day are compared as values. The time test applies only on the
                // same date, so an overdue date is due at once.
                SimpleDateFormat time_format = new SimpleDateFormat("H:mm");
                if (dateValue > 0 || (dateValue == 0 && time_format.parse((String) receiver.times.get(i))
                        .compareTo(time_format.parse(currentTime)) <= 0)) {

                    // Nothing is posted or started while SendMessageScreenActivity or
                    // ReminderStatusActivity is the top activity of any running task.
                    if (!runningActivities
                            .contains("ComponentInfo{com.example.imessageapps/com.example.imessageapps.SendMessageScreenActivity}")
                            && !runningActivities
                            .contains("ComponentInfo{com.example.imessageapps/com.example.imessageapps.ReminderStatusActivity}")) {

                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(receiver.context)
                                        .setSmallIcon(R.drawable.app_icon)
                                        .setContentTitle("Reminder SMS/Email Notification")
                                        .setContentText("Please Check!");

                        // notification defaults depend on the stored sound and vibrate settings
                        if ((receiver.preferences.getString(
                                "sound", null) != null)
                                && (receiver.preferences.getString(
                                "vibrate", null) != null)) {
                            // Both keys are known to be stored here, so the equalsIgnoreCase calls
                            // below do not see null. If neither value is on, the chain sets no
                            // defaults at all.
                            String sound = null;
                            String vibrate = null;
                            sound = receiver.preferences.getString(
                                    "sound", null);
                            vibrate = receiver.preferences.getString(
                                    "vibrate", null);

                            // With both keys stored, the defaults follow whichever of the two is
                            // "on". The branches below are reached only when at most one key is
                            // stored.
                            if (sound.equalsIgnoreCase("on")
                                    && vibrate
                                    .equalsIgnoreCase("on")) {
                                mBuilder.setDefaults(23);
                            } else if (sound.equalsIgnoreCase("on")) {
                                mBuilder.setDefaults(21);
                            } else if (vibrate.equalsIgnoreCase("on")) {
                                mBuilder.setDefaults(22);
                            }
                        } else if (receiver.preferences.getString(
                                "vibrate", null) != null) {
                            if (receiver.preferences.getString("vibrate", null)
                                    .equalsIgnoreCase("on")) {
                                mBuilder.setDefaults(22);
                            }
                        } else if (receiver.preferences.getString(
                                "sound", null) != null) {
                            if (receiver.preferences.getString("sound", null)
                                    .equalsIgnoreCase("on")) {
                                mBuilder.setDefaults(21);
                            }
                        } else {
                            // This branch is reached only when neither key is stored. A stored key
                            // whose value is not on leaves the defaults unset instead.
                            mBuilder.setDefaults(20);
                        }
                        final Intent notificationIntent = new Intent(
                                receiver.context, ReminderStatusActivity.class);
                        // Request code 0 is used on every call, so each notification points at a
                        // matching pending intent for ReminderStatusActivity.
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                receiver.context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                        mBuilder.setContentIntent(contentIntent);

                        NotificationManager mNotificationManager = (NotificationManager) receiver.context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        // The id is the same on every call, so several due entries or several
                        // messages replace one notification rather than stacking up.
                        mNotificationManager.notify(AppConstants.versionCode,
                                mBuilder.getNotification());
                        // Starting an activity from the receiver's context, which is not an
                        // activity, needs FLAG_ACTIVITY_NEW_TASK. Each due entry in the loop
                        // starts the activity again.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        receiver.context.startActivity(notificationIntent);

                    }

                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        super.handleMessage(msg);
    }

}
