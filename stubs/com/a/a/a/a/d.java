// Stand-in for the in-app billing helper (com.a.a.a.a.d, "IabHelper"; also the Billing class of the five
// Billing packages). It talks to no store and answers unpaid: setup succeeds, the inventory holds no purchase,
// and a purchase flow ends as cancelled by the user. Only a test may set paidSku to own that product.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d {

    // The last purchase, read by the screens after a purchase (PurchaseActivity sets it).
    public static m a;

    // For tests only (nothing in the app sets it): the product the user owns and may buy, or null for none.
    public static String paidSku;

    public d(Context context, String base64Key) {
    }

    // Starts the setup.
    public void a(i listener) {
        listener.a(new k(k.OK, "Setup successful."));
    }

    // Queries the inventory.
    public void a(j listener) {
        l inventory = new l();
        if (paidSku != null) {
            inventory.add(purchase(paidSku));
        }
        listener.a(new k(k.OK, "Inventory refresh successful."), inventory);
    }

    // Runs a purchase flow.
    public void a(Activity activity, String sku, int requestCode, h listener) {
        if (!sku.equals(paidSku)) {
            listener.a(new k(k.USER_CANCELED, "User canceled."), null);
            return;
        }
        listener.a(new k(k.OK, "Success"), purchase(sku));
    }

    // Handles an activity result: no flow here starts an activity, so none is ours.
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // Disposes the helper: it holds no connection to release.
    public void a() {
    }

    private static m purchase(String sku) {
        m purchase = new m();
        purchase.sku = sku;
        return purchase;
    }
}
