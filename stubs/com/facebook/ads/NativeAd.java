// Stand-in for Facebook Audience Network (not served): a native ad; the stand-in never delivers one.
package com.facebook.ads;

public class NativeAd {
}
