// Stand-in for the in-app billing helper's purchase listener (com.a.a.a.a.h, "OnIabPurchaseFinishedListener").
package com.a.a.a.a;

public interface h {

    void a(k result, m purchase);
}
