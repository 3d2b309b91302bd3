// Stand-in for the in-app billing helper's setup listener (com.a.a.a.a.i, "OnIabSetupFinishedListener").
package com.a.a.a.a;

public interface i {

    void a(k result);
}
