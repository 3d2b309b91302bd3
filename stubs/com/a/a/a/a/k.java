// Stand-in for the in-app billing helper's result (com.a.a.a.a.k, "IabResult"): a response code and a message.
package com.a.a.a.a;

public class k {

    static final int OK = 0;
    static final int USER_CANCELED = 1;

    private final int response;
    private final String message;

    k(int response, String message) {
        this.response = response;
        this.message = message;
    }

    // Success.
    public boolean b() {
        return response == OK;
    }

    // Failure.
    public boolean c() {
        return !b();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
