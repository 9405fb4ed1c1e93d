/*
 * Wraps one AppOpenAd.load call in a Runnable so the load can be posted and run later. run always
 * passes the fixed int 3 as load's fourth argument. An IllegalStateException from load is logged
 * under the tag AppOpenAd.load instead of being rethrown.
 */
package ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoadTask implements Runnable {
	public final Context context;

	public final String adUnitId;
	public final AdRequest adRequest;
	public final AppOpenAd.AppOpenAdLoadCallback callback;

	public AppOpenAdLoadTask(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adRequest = request;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			AppOpenAd.load(context, adUnitId, adRequest, 3, callback);
		} catch (IllegalStateException e) {
			android.util.Log.e("AppOpenAd.load", e.toString());
		}
	}
}
