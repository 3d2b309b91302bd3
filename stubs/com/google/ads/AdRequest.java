// Stand-in for the ad SDK's ad request (com.google.ads.AdRequest, also named d_2): carries nothing.
package com.google.ads;

public class AdRequest {
}
