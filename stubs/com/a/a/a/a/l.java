// Stand-in for the in-app billing helper's inventory (com.a.a.a.a.l, "Inventory"): the purchases owned, by product.
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class l {

    private final Map<String, m> purchases = new HashMap<String, m>();

    void add(m purchase) {
        purchases.put(purchase.sku, purchase);
    }

    // The purchase of this product, or null when it is not owned.
    public m a(String sku) {
        return purchases.get(sku);
    }

    @Override
    public String toString() {
        return "Inventory: " + purchases.keySet();
    }
}
