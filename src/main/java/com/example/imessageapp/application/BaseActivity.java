/*
 * Gives subclasses a PurchaseLauncher and a ToastHelper built in onCreate. getLauncher and
 * showToast only work between onCreate and onDestroy, because onDestroy nulls both fields.
 */
package com.example.imessageapp.application;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

  private PurchaseLauncher launcher;
  private ToastHelper toaster;

  // -- getters --

  protected PurchaseLauncher getLauncher() {
    return launcher;
  }

  protected void showToast(String message) {
    toaster.showMessage(message);
  }

  // -- events --

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.launcher = new PurchaseLauncher(this);
    toaster = new ToastHelper(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    launcher = null;
    toaster = null;
  }
  
}
