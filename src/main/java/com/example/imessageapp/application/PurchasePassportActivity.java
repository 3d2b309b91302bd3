/*
 * Buys the "remove_ad_for_paid" item. It finishes with RESULT_OK on success, and with
 * RESULT_CANCELED on failure or when purchasing is unavailable.
 */
package com.example.imessageapp.application;

import android.os.Bundle;

import com.a.a.a.a.k;
import com.a.a.a.a.m;

public class PurchasePassportActivity extends PurchaseActivity {

  @Override
  protected void startPurchase() {
    purchaseItem("remove_ad_for_paid");
  }

  @Override
  protected void onPurchaseFailed(k result) {
    super.onPurchaseFailed(result);
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  protected void onPurchaseSucceeded(k result, m info) {
    super.onPurchaseSucceeded(result, info);
    setResult(RESULT_OK);
    finish();    
  }

  @Override
  protected void showPassportUnavailable() {
    // No setResult call is made here, so the RESULT_CANCELED set in onCreate is what the caller
    // receives.
    showToast("Sorry buying a passport is not available at this current time");
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets canceled as the default, so closing the screen before any outcome reports cancellation.
    setResult(RESULT_CANCELED);
  }

}
