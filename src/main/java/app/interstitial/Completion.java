/*
 * InterstitialAd.show hands this callback to AppSession.showThen as the step after the ad.
 */
package app.interstitial;

/** The step that runs once an interstitial is closed or was not shown. */
public interface Completion {
    void complete();
}
