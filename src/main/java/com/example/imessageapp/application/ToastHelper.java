/*
 * Stores a Context so that callers such as BaseActivity can show a message with one call.
 */
package com.example.imessageapp.application;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

  private final Context context;

  public ToastHelper(Context context) {
    this.context = context;
  }

  private Toast makeToast(String message, int length) {
    return Toast.makeText(context, message, length);
  }

  /**
   * Always uses Toast.LENGTH_LONG; no shorter duration is offered.
   */
  public void showMessage(String message) {
    makeToast(message, Toast.LENGTH_LONG).show();
  }

}
