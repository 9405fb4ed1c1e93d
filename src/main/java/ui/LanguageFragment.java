/*
 * Shows a selectable list of app languages and, unless opened from settings, an ad area that must
 * settle before the continue button appears. Tapping a row applies that locale to the resources
 * and retitles the action bar; ad callbacks, a banner listener or a 15 second fallback task call
 * revealContent, which hides the placeholder and shows continue once a row is picked. Continue
 * saves the choice, updates the application locale, opens the guide or main screen and finishes
 * the host. View-bound objects are released in onDestroyView, and the fallback task and rectangle
 * banner in onDestroy or when a finishing host pauses.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerHolder;
import app.ads2.AdConfig;
import app.ads2.NativeAdCache;
import app.ads2.NativeAdView;
import app.ads2.RectangleAdCache;
import app.ads2.RectangleAdView;
import app.ads3.AdGate;
import app.tracker.ActivityListener;
import app.util.LanguageManager;
import app.util.LanguageManager.LanguageItem;
import app.util.PreferenceStore;
import app.util.UiUtils;

import banner.BannerListener;
import ads.PooledAd;

import findphone.clap.findmyphone.MyApplication;
import findphone.clap.findmyphone.R;
import findphone.clap.findmyphone.activity.GuideActivity;
import findphone.clap.findmyphone.activity.LanguageActivity;
import findphone.clap.findmyphone.activity.MainActivity;

import premium.PremiumManager;

import strings.StringDecoder;

import events.LanguageChangedEvent;

import org.greenrobot.eventbus.EventBus;

import core.AppContextHolder;

import java.util.List;
import java.util.Locale;

public class LanguageFragment extends BaseFragment implements ActivityListener, LanguageActivity.BackInterceptor {
    private LanguageAdapter languageAdapter;
    private ViewGroup adContainer;
    /**
     * Set on the first row tap that finds a native ad ready; from then on onAdReady draws from
     * NativeAdCache instead of RectangleAdCache, and it is never set back to false.
     */
    private boolean useAlternateAd;
    private androidx.appcompat.app.ActionBar actionBar;
    private BannerHolder adLoader;
    /**
     * Both views belong to the host activity's layout, not this fragment's view, so they are
     * looked up through requireActivity.
     */
    private View continueButton, placeholderView;
    /**
     * Fallback reveal posted with a 15 second delay in onCreateView; set to null once cancelled,
     * so later reveals and teardown skip the scheduler.
     */
    private Runnable hideTask;

    public LanguageFragment() {
        this.hideTask  = () -> revealContent();
    }

    /**
     * Can run several times (fallback task, banner load or failure, onAdReady, onAdUnavailable);
     * the first call cancels and drops hideTask, and later calls only repeat the visibility
     * updates. Continue appears here only if a row is already selected; otherwise onClick shows it
     * after the first tap.
     */
    private void revealContent() {
        // Hapus task kalau masih pending
        if (hideTask != null) {
            AppContextHolder.getScheduler().cancel(hideTask);
            hideTask = null;
        }

        // Tampilkan continue button berdasarkan selected language
        if (languageAdapter.selectedPosition != -1 && continueButton != null) {
            continueButton.setVisibility(View.VISIBLE);
        }

        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> implements View.OnClickListener {
        private final List<LanguageItem> languages;
        private int selectedPosition = -1;
        /**
         * Pixel margins computed once: 16dp above the first row, 12dp above the others, and the
         * R.dimen.dq offset below the last row.
         */
        private final int firstTopMargin;
        private final int itemTopMargin;
        private final int lastBottomMargin;

        LanguageAdapter() {
            this.languages = LanguageManager.getLanguages();
            this.firstTopMargin = UiUtils.dpToPx(MyApplication.requireInstance(), 16f);
            this.itemTopMargin = UiUtils.dpToPx(MyApplication.requireInstance(), 12f);
            this.lastBottomMargin = LanguageFragment.this.getResources().getDimensionPixelOffset(R.dimen.dq);
        }

        private LanguageItem getSelectedLanguage() {
            // With no selection, Math.max turns -1 into 0, so the first language is returned; an
            // empty list would make get(0) throw IndexOutOfBoundsException.
            return languages.get(Math.max(0, selectedPosition));
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            final LanguageItem item = languages.get(position);
            holder.checkedTextView.setText(item.name);
            holder.checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.flagRes, 0, 0, 0);
            holder.checkedTextView.setChecked(position == selectedPosition);
            // onClick reads this tag back, so it is rewritten on every bind because holders are
            // recycled across positions.
            holder.checkedTextView.setTag(position);
            holder.checkedTextView.setOnClickListener(this);

            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Both margins are set on every bind because a recycled holder keeps its previous
            // values. With three rows: row 0 gets top 16dp and bottom 0, row 1 top 12dp and bottom
            // 0, row 2 top 12dp and bottom R.dimen.dq; a single row gets 16dp on top and
            // R.dimen.dq below.
            params.topMargin = position == 0 ? firstTopMargin : itemTopMargin;
            if (position == getItemCount() - 1) {
                params.bottomMargin = lastBottomMargin;
            } else {
                params.bottomMargin = 0;
            }
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so RecyclerView attaches the row itself; the root of
            // R.layout.bi must be a CheckedTextView for the holder's cast to succeed.
            return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bi, parent, false));
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @Override
        public void onClick(View v) {
            if (!isFragmentAlive()) return;
            final int position = (int) v.getTag();
            // Tapping the row that is already selected skips the rebind and locale change but
            // still runs the ad switch and continue check below. First tap on row 2: old is -1,
            // selected becomes 2, positions -1 and 2 are notified and row 2's locale is applied.
            if (position != selectedPosition) {
                final int oldPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(position);
                applyLocale(getSelectedLanguage().index);
            }
            // Only the first tap that finds a native ad ready changes the ad.
            switchToAlternateAd();
            // Tampilkan continue button kalau placeholder sudah tidak tampil
            if (continueButton != null && placeholderView != null && placeholderView.getVisibility() != View.VISIBLE) {
                continueButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the flag under the same StringDecoder.decode key that isFromSettings reads, so both
     * calls must keep identical arguments.
     */
    public static LanguageFragment newInstance(boolean fromSettings) {
        final Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), fromSettings);
        final LanguageFragment fragment = new LanguageFragment();
        fragment.setArguments(args);
        return fragment;
    
    }

    /**
     * Does nothing without an action bar. Otherwise sets the locale on the fragment's Resources
     * configuration and re-reads R.string.cm so the title shows in the chosen language at once;
     * the choice is persisted only in navigateNext.
     */
    private void applyLocale(int languageIndex) {
        if (actionBar == null) {
            return;
        }
        final Locale locale = LanguageManager.getLocaleAt(getContext(), languageIndex);
        final Resources resources = getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, null);
        actionBar.setTitle(resources.getString(R.string.cm));
    }

    /**
     * A View can have only one parent, so it is taken out of any other parent before being added,
     * and nothing changes if it already sits in adContainer. removeAllViews leaves the container
     * holding just this ad, which is how a native ad replaces a rectangle one.
     */
    private void attachAdView(View adView, FrameLayout.LayoutParams params) {
        if (adView == null || adContainer == null) {
            return;
        }
        final ViewGroup existingParent = (ViewGroup) adView.getParent();
        if (existingParent != null) {
            if (existingParent == adContainer) {
                return;
            }
            if (adContainer != null) {
                existingParent.removeView(adView);
            }
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView, params);
        }
    }

    /**
     * Each row's root view is the CheckedTextView itself.
     */
    private static class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final CheckedTextView checkedTextView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.checkedTextView = (CheckedTextView) itemView;
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the host activity to portrait while still following the user's choice between the
        // two portrait orientations.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bd, container, false);

        final RecyclerView languageList = rootView.findViewById(R.id.l5);
        final Context activity = requireActivity();
        languageList.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), RecyclerView.VERTICAL, false));
        languageAdapter = new LanguageAdapter();
        languageList.setAdapter(languageAdapter);


        // The cast requires an AppCompatActivity host.
        actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            // From settings an up arrow using R.drawable.ej is shown; during onboarding the home
            // affordance is hidden.
            if (isFromSettings()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ej);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }

            actionBar.setSubtitle(null);
            // Nothing is selected yet, so the title uses the first language in the list.
            applyLocale(languageAdapter.getSelectedLanguage().index);
        }

        // Without this the fragment would not receive the home button in onOptionsItemSelected.
        setHasOptionsMenu(true);

        continueButton = requireActivity().findViewById(R.id.jz);
        placeholderView = requireActivity().findViewById(R.id.km);
        // The activity-owned button gets a listener pointing at this instance each time a view is
        // created, replacing any earlier one.
        continueButton.setOnClickListener(this::onContinueClicked);

        // Container for the ad view
        adContainer = rootView.findViewById(R.id.b8);

        // The settings entry shows no ads and reveals at once. Otherwise an ad-free user also gets
        // an immediate reveal, and everyone else waits for an ad callback or the 15 second
        // fallback.
        if (isFromSettings()) {
            adContainer.removeAllViews();
            revealContent(); 
        } else {
            if (AppContextHolder.isAdFree()) {
                adContainer.removeAllViews(); 
                revealContent();
            } else {
                // Ads might not be loaded, fallback reveal after 15s
                AppContextHolder.getScheduler().postDelayed(hideTask, 15000);
            }

            // With AdGate disabled, a BannerHolder loads a banner into R.id.c5 and its load or
            // failure triggers the reveal; with AdGate enabled, this fragment registers as the
            // ActivityListener and waits for onAdReady or onAdUnavailable. Ad-free users in the
            // enabled branch also register, although revealContent has already run for them.
            if (!AdGate.INSTANCE.isAdsEnabled()) {
                adContainer.removeAllViews();
                
                if (!AppContextHolder.isAdFree()) {
                    // Not Pro or premium pro
                    adLoader = new BannerHolder(
                            requireActivity(),
                            (ViewGroup) rootView.findViewById(R.id.c5),
                            AdConfig.getTertiarySpec(), false);
                    adLoader.setListener(new BannerListener() {
                        @Override
                        public void onAdClicked() {}

                        @Override
                        public void onAdFailed(int errorCode) {
                            revealContent();
                        }

                        @Override
                        public void onAdLoaded() {
                            revealContent();
                        }
                    });
                    adLoader.resume();
                }
            } else {
                ActivityListener.ActivityRegistrar.setListener(this);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroy last instance of ad view
        RectangleAdCache.getInstance().destroyBanner();

        // cleanup pending reveal reference
        if (hideTask != null) {
            AppContextHolder.getScheduler().cancel(hideTask);
            hideTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the adapter makes navigateNext do nothing once the view is gone; the registrar
        // drops the listener set in onCreateView.
        languageAdapter = null;
        ActivityListener.ActivityRegistrar.clearListener();
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        } 

        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item once alive; only home acts, by forwarding to the activity's
        // back handling.
        if (!isFragmentAlive()) {
            return false;
        } if (item.getItemId() == android.R.id.home) {
            requireActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((LanguageActivity) requireActivity()).setBackInterceptor(null);
        // Releases the rectangle banner and fallback task early when the host is finishing;
        // onDestroy repeats the banner release and skips the task once it is null.
        if (getActivity() != null && getActivity().isFinishing()) {
            RectangleAdCache.getInstance().destroyBanner();

            if (hideTask != null) {
                AppContextHolder.getScheduler().cancel(hideTask);
                hideTask = null;
            }
        }
    }

    @Override
    public void onAdUnavailable() {
        revealContent();
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LanguageActivity) requireActivity()).setBackInterceptor(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAdReady() {
        revealContent();
        // Picks the native cache after the switch, the rectangle cache otherwise; the casts below
        // require each cache to return its own ad view type.
        final PooledAd pooledAd = useAlternateAd ? 
            NativeAdCache.getInstance().getValidAd() : 
            RectangleAdCache.getInstance().getValidAd();
        if (pooledAd != null && pooledAd.isLoaded()) {
            if (useAlternateAd) {
                NativeAdCache.getInstance().clearCurrent(
                        (NativeAdView) pooledAd);
            } else {
                RectangleAdCache.getInstance().clearCurrent(
                        (RectangleAdView) pooledAd);
            }
            final View adView = pooledAd.getView();
            if (adView != null) {
                attachAdView(adView, pooledAd.getLayoutParams());
            }
        }
    }

    @Override
    public boolean interceptBack() {
        // True during onboarding, false when opened from settings; LanguageActivity holds this
        // interceptor only between onResume and onPause.
        return !isFromSettings();
    }

    private boolean isFromSettings() {
        // Missing arguments count as not opened from settings.
        return this.getArguments() != null && this.getArguments().getBoolean(StringDecoder.decode("", ""), false);
    }

    private void switchToAlternateAd() {
        // One-way switch: once true it stays true, so later taps return here immediately.
        if (useAlternateAd) {
            return;
        } if (NativeAdCache.getInstance().isAdReady()) {
            useAlternateAd = true;
            // Re-runs onAdReady so the native ad replaces the rectangle one in the container.
            onAdReady();
        }
    }

    private void navigateNext() {
        // Does nothing after onDestroyView has nulled the adapter.
        if (languageAdapter == null) return;
        // Falls back to the first language if no row was picked.
        final LanguageManager.LanguageItem language = languageAdapter.getSelectedLanguage();
        LanguageManager.saveLanguageIndex(getActivity(), language.index);
        MyApplication.requireInstance().updateLocale(MyApplication.requireInstance());
        // The guide is skipped only for ad-free users who are either not premium or have the
        // stored flag set. Example: ad-free, premium and flag false give skipGuide false, so
        // GuideActivity opens; a user who is not ad-free always gets the guide from onboarding.
        boolean skipGuide =
            AppContextHolder.isAdFree() &&
                (!PremiumManager.getInstance().isPremium() ||
                PreferenceStore.getBool(StringDecoder.decode("", ""), false));
        if (isFromSettings()) { 
            // From settings, subscribers are notified through EventBus and the user always goes to
            // MainActivity.
            EventBus.getDefault().post(new LanguageChangedEvent());
            skipGuide = true;
        } 
        startActivity(new Intent(getActivity(), !skipGuide ? GuideActivity.class : MainActivity.class));
        // Finishing the host after starting the next screen means back from that screen does not
        // return here.
        requireActivity().finish();
    }

    private void onContinueClicked(View v) {
        navigateNext();
    }
}
