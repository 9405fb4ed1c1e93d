/*
 * Wraps one AppOpenAd.load call in a Runnable, like AppOpenAdLoadTask, except that the int given
 * as load's fourth argument comes from the constructor.
 */
package ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoadTaskWithType implements Runnable {
	public final Context context;

	public final int adType;
	public final String adUnitId;
	public final AdRequest adRequest;
	public final AppOpenAd.AppOpenAdLoadCallback callback;

	public AppOpenAdLoadTaskWithType(Context context, String adUnitId, AdRequest request, int adType, AppOpenAd.AppOpenAdLoadCallback callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adRequest = request;
		this.adType = adType;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			AppOpenAd.load(context, adUnitId, adRequest, adType, callback);
		} catch (IllegalStateException exception) {
			android.util.Log.e("AppOpenAd.load", exception.toString());
		}
	}
}
