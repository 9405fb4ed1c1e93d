// Stand-in for the Google Mobile Ads SDK (not served): no ads are ever filled; written from this app's calls.
package com.google.ads.mediation.admob;

/** Names the AdMob adapter whose network extras a request carries. */
public final class AdMobAdapter {
}
