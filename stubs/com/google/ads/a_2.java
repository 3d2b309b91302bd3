// Stand-in for the ad SDK's ad type (com.google.ads "Ad", obfuscated a_2): the ad a listener is told about.
package com.google.ads;

public interface a_2 {
}
