/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.example.imessageapp.application;

import android.util.Log;

public class Logger {

  public static void log(String message) {
    Log.d("SIAPv3", message);
  }

}
