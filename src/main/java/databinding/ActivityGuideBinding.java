/*
 * View binding for the guide layout. inflate builds the view tree without a parent, and bind finds
 * the seven child views by id, failing on the first one that is absent. The returned object keeps
 * the root and the children as final fields, so each view is looked up only once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import findphone.clap.findmyphone.view.ViewPagerIndicator;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class ActivityGuideBinding {
  /**
   * Reached only through getRoot and typed as the layout's LinearLayout root.
   */
  private final LinearLayout rootView;

  /**
   * These public children are all non-null once bind returns.
   */
  public final FrameLayout adLayout;

  public final FrameLayout bannerContainer;

  public final FrameLayout nativeAdContainer;

  public final ViewPager2 viewPager;

  public final ProgressBar progressView;

  public final TextView nextButton;

  public final ViewPagerIndicator indicator;

  private ActivityGuideBinding(LinearLayout rootView, FrameLayout adLayout,
      FrameLayout bannerContainer, FrameLayout nativeAdContainer, ViewPager2 viewPager,
      ProgressBar progressView, TextView nextButton, ViewPagerIndicator indicator) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bannerContainer = bannerContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.viewPager = viewPager;
    this.progressView = progressView;
    this.nextButton = nextButton;
    this.indicator = indicator;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached. The caller passes getRoot() to setContentView or
    // adds it to a parent itself.
    return bind(inflater.inflate(R.layout.activity_guide, null, false));
  }

  /**
   * Lookups run in a fixed order, and the first null skips the rest, so the error names only the
   * first missing id. Each cast assumes the view has the expected type; any other type throws
   * ClassCastException.
   */
  public static ActivityGuideBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path
    // with id still set.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = (FrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = (FrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ChildViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = (ProgressBar) ChildViewFinder.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = (ViewPagerIndicator) ChildViewFinder.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root itself is cast to LinearLayout.
      return new ActivityGuideBinding((LinearLayout) rootView, adLayout, bannerContainer,
          nativeAdContainer, viewPager, progressView, nextButton, indicator);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message ends with the missing view's resource name, so the failure
    // points at the layout.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
