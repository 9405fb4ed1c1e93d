package ads.appopen;

import android.content.Context;

import adcore.AdRequestBuilder;

/**
 * Same as AppOpenAdLoadTask, but the caller supplies the ad type instead of the fixed 3.
 */
public final class AppOpenAdLoadTaskWithType implements Runnable {
	public final Context context;

	public final int adType;
	public final String adUnitId;
	public final AdRequestBuilder adRequest;
	public final BaseScrollFragment.Callback callback;

	public AppOpenAdLoadTaskWithType(Context context, String adUnitId, AdRequestBuilder request, int adType, BaseScrollFragment.Callback callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adRequest = request;
		this.adType = adType;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Context context = this.context;
		int adType = this.adType;
		String adUnitId = this.adUnitId;
		AdRequestBuilder adRequest = this.adRequest;
		BaseScrollFragment.Callback callback = this.callback;
		try {
			// Only IllegalStateException is caught and reported under "AppOpenAd.load". Any other
			// exception escapes run() to whatever executes this task.
			new com.google.android.gms.internal.ads.sn(context, adUnitId, adRequest.build(), adType, callback).a();
		} catch (IllegalStateException exception) {
			com.google.android.gms.internal.ads.ma0.c(context).a(exception, "AppOpenAd.load");
		}
	}
}
