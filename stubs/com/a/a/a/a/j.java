// Stand-in for the in-app billing helper's inventory listener (com.a.a.a.a.j, "QueryInventoryFinishedListener").
package com.a.a.a.a;

public interface j {

    void a(k result, l inventory);
}
