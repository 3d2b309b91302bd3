/*
 * Gathers the date and time of each reminder row that the queries match whenever a broadcast
 * arrives. It queues one handler message per collected entry for AlarmMessageHandler, which checks
 * the entries against the current time. The receiver's fields are the shared state: onReceive
 * replaces the lists, the handler and the preferences on each broadcast before any message is
 * sent. Because the handler is created on the thread running onReceive, normally the main thread,
 * its messages run after onReceive returns, when both lists are complete, and each message scans
 * the full lists.
 */
package com.example.imessageapps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.example.imessageapp.adapter.DatabaseManager;

import java.util.ArrayList;

public class MyAlarmReceiver extends BroadcastReceiver {

    Context context;
    /**
     * date and time only carry the current row's values into the lists, and they are overwritten
     * for every row.
     */
    String date;

    String time;

    private Handler handler;


    DatabaseManager database;
    ArrayList times;
    ArrayList dates;
    SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        dates = new ArrayList();
        times = new ArrayList();
        handler = new AlarmMessageHandler(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        database = new DatabaseManager(context);
        database.open();


        // Selects repeating reminders whose reminder_status is 1. For each returned id, the
        // matching reminder_repeat rows supply updated_date and updated_time.
        Cursor mainMessages = database.queryFirst("message_repeat", "id", "reminder_status=1 and is_one_tme=0", "");
        if (mainMessages.getCount() > 0) {
            for (int i = 0; i < mainMessages.getCount(); i++) {
                if (mainMessages.moveToPosition(i)) {
                    String id = mainMessages.getString(mainMessages.getColumnIndex("id"));
                    Cursor message = database.queryFirst("reminder_repeat", "id, updated_date, updated_time", "message_id='" + id + "'", "");
                    if (message.getCount() > 0) {
                        for (int j = 0; j < message.getCount(); j++) {
                            if (message.moveToPosition(j)) {

                                date = message.getString(message.getColumnIndex("updated_date"));
                                time = message.getString(message.getColumnIndex("updated_time"));

                                // The date and time are always added as a pair, which keeps dates
                                // and times the same length with matching indexes.
                                dates.add(date);
                                times.add(time);


                                handler.sendEmptyMessage(1);

                            }

                        }
                    }
                    message.close();
                }

            }
        }


        mainMessages.close();
        // One-time reminders add their own date and time columns, and this query has no
        // reminder_status condition.
        Cursor onetiem_messages = database.queryFirst("message_repeat", "id, date, time", "is_one_tme=1", "");
        if (onetiem_messages.getCount() > 0) {
            for (int i = 0; i < onetiem_messages.getCount(); i++) {
                if (onetiem_messages.moveToPosition(i)) {
                    date = onetiem_messages.getString(onetiem_messages.getColumnIndex("date"));
                    time = onetiem_messages.getString(onetiem_messages.getColumnIndex("time"));

                    dates.add(date);
                    times.add(time);


                    handler.sendEmptyMessage(1);

                }
            }
        }
        onetiem_messages.close();
        database.close();


    }

}
