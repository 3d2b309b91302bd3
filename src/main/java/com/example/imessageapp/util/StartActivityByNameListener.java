/*
 * Dialog-button handler that starts an activity named only by a class-name string. It uses no
 * compile-time class reference, so callers can pass the name as data.
 */
package com.example.imessageapp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

// Launches activity by class name
class StartActivityByNameListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String className;

    StartActivityByNameListener(Context context, String className) {
        this.context = context;
        this.className = className;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent();
        // setClassName with a Context takes the package from that context, so className must name
        // an activity inside this app's package.
        intent.setClassName(context, className);
        context.startActivity(intent);
    }
}
