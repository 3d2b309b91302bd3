package com.example.imessageapp.application;

import android.content.Intent;
import android.os.Bundle;

import com.a.a.a.a.d;
import com.a.a.a.a.h;
import com.a.a.a.a.i;
import com.a.a.a.a.k;
import com.a.a.a.a.m;
import com.example.imessageapp.config.AppConstants;

/**
 * Runs one in-app purchase over the billing helper: once the helper is set up, startPurchase is
 * called (or showPassportUnavailable when it cannot be set up), and the purchase flow ends in
 * onPurchaseSucceeded or onPurchaseFailed.
 */
public abstract class PurchaseActivity extends BaseActivity {

  private static final int PURCHASE_REQUEST = 10001;

  private d billingHelper;

  protected abstract void startPurchase();

  protected abstract void showPassportUnavailable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    billingHelper = new d(this, AppConstants.billingPublicKey);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Set up once the subclass's onCreate has run, so its default result comes before any answer.
    billingHelper.a(new i() {
      @Override
      public void a(k result) {
        if (result.b()) {
          startPurchase();
        } else {
          Logger.log("Problem setting up in-app billing: " + result);
          showPassportUnavailable();
        }
      }
    });
  }

  protected void purchaseItem(String sku) {
    billingHelper.a(this, sku, PURCHASE_REQUEST, new h() {
      @Override
      public void a(k result, m purchase) {
        if (result.b()) {
          onPurchaseSucceeded(result, purchase);
        } else {
          onPurchaseFailed(result);
        }
      }
    });
  }

  protected void onPurchaseFailed(k result) {
    Logger.log("Purchase failed: " + result);
  }

  protected void onPurchaseSucceeded(k result, m info) {
    Logger.log("Purchase succeeded: " + result);
    // The calling screen reads the purchase from here when it gets RESULT_OK.
    d.a = info;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The helper handles the answer of its own purchase flow.
    if (!billingHelper.a(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    billingHelper.a();
    billingHelper = null;
  }

}
