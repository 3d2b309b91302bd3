// Stand-in for the ad SDK's ad listener (com.google.ads "AdListener", obfuscated c_2).
package com.google.ads;

public interface c_2 {

    // An ad was received.
    void a(a_2 ad);

    // No ad could be received.
    void a(a_2 ad, e_2 error);

    // The ad opened a full screen view.
    void b(a_2 ad);

    // The full screen view was closed.
    void c(a_2 ad);

    // The ad made the user leave the app.
    void d(a_2 ad);
}
