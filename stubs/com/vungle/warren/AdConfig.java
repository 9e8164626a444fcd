// Stand-in for the Vungle ad SDK (not served): options of an ad play.
package com.vungle.warren;

public class AdConfig {
}
