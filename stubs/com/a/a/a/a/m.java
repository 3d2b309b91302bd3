// Stand-in for the in-app billing helper's purchase (com.a.a.a.a.m, "Purchase"; also the PurchaseInfo of the
// five Billing packages): the product it buys.
package com.a.a.a.a;

public class m {

    String sku;

    public m() {
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
