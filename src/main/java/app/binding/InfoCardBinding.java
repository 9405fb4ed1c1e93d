/*
 * Wraps the layout R.layout.af and exposes ten typed child views: five AppCompatImageViews, four
 * TextViews and one LottieAnimationView. inflate builds the view tree and hands its root to bind.
 * bind resolves each child by id in the order ce, dc, dl, gd, ge, gf, gp, gq, gr, kj and
 * constructs the binding only when all ten are found. The first null stops the scan and becomes a
 * NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class InfoCardBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView badgeLeft;

  public final AppCompatImageView badgeOne;

  public final AppCompatImageView iconRight;

  public final AppCompatImageView badgeRight2;

  public final TextView captionText;

  public final AppCompatImageView displayImage;

  public final LottieAnimationView animationView;

  public final TextView headlineText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Arguments run in lookup order, not field order. With five AppCompatImageView and four TextView
   * parameters, a swapped pair in bind's constructor call compiles yet binds fields to the wrong
   * views, so keep the two lists aligned.
   */
  private InfoCardBinding(ConstraintLayout rootView, AppCompatImageView badgeLeft,
      AppCompatImageView iconRight, LottieAnimationView animationView,
      TextView headlineText, TextView subtitleText, TextView titleText,
      AppCompatImageView badgeOne, AppCompatImageView displayImage,
      AppCompatImageView badgeRight2, TextView captionText) {
    this.rootView = rootView;
    this.badgeLeft = badgeLeft;
    this.iconRight = iconRight;
    this.animationView = animationView;
    this.headlineText = headlineText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.badgeOne = badgeOne;
    this.displayImage = displayImage;
    this.badgeRight2 = badgeRight2;
    this.captionText = captionText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InfoCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root even though attachToRoot is
   * false. addView then attaches it only when asked, and a null parent with attachToParent true
   * throws.
   */
  public static InfoCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.af, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoCardBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if gd and gr are both missing, the gd check breaks first with id set to R.id.gd. ge
    // and the lookups after it never run, and only gd is reported.
    missingId: {
      id = R.id.ce;
      AppCompatImageView badgeLeft = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (badgeLeft == null) {
        break missingId;
      }

      id = R.id.dc;
      AppCompatImageView iconRight = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.dl;
      LottieAnimationView animationView = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.gd;
      TextView headlineText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.ge;
      TextView subtitleText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.gf;
      TextView titleText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.gp;
      AppCompatImageView badgeOne = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (badgeOne == null) {
        break missingId;
      }

      id = R.id.gq;
      AppCompatImageView displayImage = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (displayImage == null) {
        break missingId;
      }

      id = R.id.gr;
      AppCompatImageView badgeRight2 = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (badgeRight2 == null) {
        break missingId;
      }

      id = R.id.kj;
      TextView captionText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast happens last, so a root of another type raises ClassCastException only after
      // every child lookup has succeeded.
      return new InfoCardBinding((ConstraintLayout) rootView, badgeLeft, iconRight, animationView,
          headlineText, subtitleText, titleText, badgeOne, displayImage, badgeRight2, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
