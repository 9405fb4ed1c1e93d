/*
 * Implemented by whatever hosts a banner so it can react to the three outcomes of a banner
 * request.
 */
package banner;

/** Hears a banner: loaded, failed after every id with the last code, clicked. */
public interface BannerListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
