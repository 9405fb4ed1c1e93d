/*
 * Holds the ad unit groups for each ad format and, through registerAdSpecs, hands them to the
 * caches, the session and the placement config that read them. All fields are built when the class
 * initializes. The three wrapped groups switch to their base group whenever
 * AdSpecWrapper.useWrapper is set at the time they are queued. registerAdSpecs has to run before
 * any cache's getInstance is first called: each cache reads its defaultSpec once, in its
 * constructor, and until then that field holds AdUnitGroup.EMPTY. It also registers getStoredAdId,
 * so the display helper reads an id from preferences on demand.
 */
package app.ads2;

import ads.AdDisplayHelper;
import ads.AdUnitGroup;
import app.ads.AdRequest;
import core.AppContextHolder;
import findphone.clap.findmyphone.activity.AdActivity;
import placement.PlacementConfig;
import session.AppSession;
import strings.StringDecoder;

public class AdConfig {

    private static final String setting1 = StringDecoder.decode("", "");
    private static final String setting2 = StringDecoder.decode("", "");
    private static final String setting3 = StringDecoder.decode("", "");
    private static final String setting4 = StringDecoder.decode("", "");
    private static final String setting5 = StringDecoder.decode("", "");
    private static final String setting6 = StringDecoder.decode("", "");
    private static final String setting7 = StringDecoder.decode("", "");

    private static final String prefKey = StringDecoder.decode("", "");
    private static final String debugPrefKey = StringDecoder.decode("", "");

    public static final String setting8 = StringDecoder.decode("", "");
    public static final String setting9 = StringDecoder.decode("", "");
    public static final String setting10 = StringDecoder.decode("", "");

    private static final String setting11 = StringDecoder.decode("", "");
    private static final String setting12 = StringDecoder.decode("", "");
    private static final String setting13 = StringDecoder.decode("", "");

    public static final String setting14 = StringDecoder.decode("", "");

    private static final String setting15 = StringDecoder.decode("", "");
    private static final String setting16 = StringDecoder.decode("", "");
    private static final String setting17 = StringDecoder.decode("", "");
    private static final String setting18 = StringDecoder.decode("", "");
    private static final String setting19 = StringDecoder.decode("", "");
    private static final String setting20 = StringDecoder.decode("", "");
    private static final String setting21 = StringDecoder.decode("", "");
    private static final String setting22 = StringDecoder.decode("", "");
    private static final String setting23 = StringDecoder.decode("", "");
    private static final String setting24 = StringDecoder.decode("", "");
    private static final String setting25 = StringDecoder.decode("", "");
    private static final String setting26 = StringDecoder.decode("", "");
    private static final String setting27 = StringDecoder.decode("", "");
    private static final String setting28 = StringDecoder.decode("", "");
    private static final String defaultId = StringDecoder.decode("", "");
    private static final String debugDefaultId = StringDecoder.decode("", "");

    public static final String setting29 = StringDecoder.decode("", "");
    private static final String setting30 = StringDecoder.decode("", "");

    /**
     * The first three groups are used only as the targets of the wrapped groups below.
     * interstitialSpec is the one that registerAdSpecs puts into PlacementConfig.adUnits.
     */
    private static final AdUnitGroup rectangleAdBaseSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup bannerAdBaseSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup bannerSlotBaseSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup interstitialSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * This group serves its own key and defaults while useWrapper is off, and the ids of
     * rectangleAdBaseSpec while it is on.
     */
    private static final AdUnitGroup rectangleAdSpec = AdSpecWrapper.wrapSpec(rectangleAdBaseSpec,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""));

    private static final AdUnitGroup nativeAdSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup interstitialDefaultSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup longRefreshSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup shortRefreshSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * This is the same arrangement as the rectangle group, with bannerAdBaseSpec as the group it
     * switches to.
     */
    private static final AdUnitGroup bannerAdSpec = AdSpecWrapper.wrapSpec(bannerAdBaseSpec,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""));

    private static final AdUnitGroup smallBannerAdSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup interstitialFallbackSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    private static final AdUnitGroup tertiaryBannerSpec = new AdUnitGroup(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    private static final AdUnitGroup bannerSlotSpec = AdSpecWrapper.wrapSpec(bannerSlotBaseSpec,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""));

    /**
     * The request is created once at class initialization from the wrapped slot group. Because
     * that group checks useWrapper on each toQueue call, the request's ids can still change after
     * this line runs.
     */
    public static final AdRequest bannerSlotRequest = AdRequest.create(bannerSlotSpec, false);

    public static AdUnitGroup getTertiarySpec() {
        return tertiaryBannerSpec;
    }

    /**
     * AdFactory pairs this group with 1 and the long-refresh group with 180 when it creates
     * sessions.
     */
    public static AdUnitGroup getShortRefreshSpec() {
        return shortRefreshSpec;
    }

    public static AdUnitGroup getLongRefreshSpec() {
        return longRefreshSpec;
    }

    /**
     * AdDisplayHelper.isDebug() chooses between the two preference key and default id pairs, so
     * debug and non-debug modes store their ids under separate keys. Each branch falls back to its
     * own default id.
     */
    private static String getStoredAdId() {
        return AdDisplayHelper.isDebug()
                ? AppContextHolder.getPrefs().getString(debugPrefKey, debugDefaultId)
                : AppContextHolder.getPrefs().getString(prefKey, defaultId);
    }

    /**
     * These are plain static assignments, so they affect only caches created afterwards. Calling
     * this again after a cache's getInstance has run does not change the spec that cache was built
     * with.
     */
    public static void registerAdSpecs() {
        AppSession.defaultSpec = interstitialDefaultSpec;
        RectangleAdCache.defaultSpec = rectangleAdSpec;
        NativeAdCache.defaultSpec = nativeAdSpec;
        BannerAdCache.defaultSpec = bannerAdSpec;
        SmallBannerAdCache.defaultSpec = smallBannerAdSpec;
        PlacementConfig.adUnits = interstitialSpec;
        AppSession.secondarySpec = interstitialFallbackSpec;
        // Registering a method reference rather than a value means the stored id is read from
        // preferences each time the helper invokes it.
        AdDisplayHelper.register(AdActivity.class, AdConfig::getStoredAdId);
    }
}
