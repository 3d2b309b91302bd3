/*
 * Opens PurchasePassportActivity from the given activity, which later receives the outcome in
 * onActivityResult with request code 2012.
 */
package com.example.imessageapp.application;

import android.app.Activity;
import android.content.Intent;

public class PurchaseLauncher {

  private final Activity activity;

  public PurchaseLauncher(Activity activity) {
    this.activity = activity;
  }

  public void launchPurchase() {
    Intent intent = new Intent(activity, PurchasePassportActivity.class);
    activity.startActivityForResult(intent, 2012);
  }

}
