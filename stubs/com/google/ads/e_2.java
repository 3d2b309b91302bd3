// Stand-in for the ad SDK's error code (com.google.ads "ErrorCode", obfuscated e_2) given to a failed ad load.
package com.google.ads;

public class e_2 {
}
