package ads.appopen;

import android.content.Context;

import adcore.AdRequestBuilder;

/**
 * Runnable that starts an app-open ad load, always passing the fixed ad type 3.
 */
public final class AppOpenAdLoadTask implements Runnable {
	public final Context context;

	public final String adUnitId;
	public final AdRequestBuilder adRequest;
	public final BaseScrollFragment.Callback callback;

	public AppOpenAdLoadTask(Context context, String adUnitId, AdRequestBuilder request, BaseScrollFragment.Callback callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adRequest = request;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Context context = this.context;
		String adUnitId = this.adUnitId;
		AdRequestBuilder adRequest = this.adRequest;
		BaseScrollFragment.Callback callback = this.callback;
		try {
			// An IllegalStateException thrown while building the request or starting the load is
			// reported under "AppOpenAd.load" and does not leave run(). Other exceptions still
			// propagate.
			new com.google.android.gms.internal.ads.sn(context, adUnitId, adRequest.build(), 3, callback).a();
		} catch (IllegalStateException e) {
			com.google.android.gms.internal.ads.ma0.c(context).a(e, "AppOpenAd.load");
		}
	}
}
