/*
 * Wraps the layout R.layout.ac and exposes eight typed child views: an InternalFrameLayout, a
 * ConstraintLayout, an AppCompatImageView, a LottieAnimationView and four text views. inflate
 * inflates the layout, optionally attaches it to a parent, and passes the root to bind. bind looks
 * the children up one by one in a fixed order and builds the binding only if every one is found.
 * Otherwise it throws a NullPointerException naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.widget.InternalFrameLayout;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class DetailPanelBinding {
  private final ConstraintLayout rootView;

  public final InternalFrameLayout adBox;

  public final TextView buildLabel;

  public final TextView buildValue;

  public final ConstraintLayout contentLayer;

  public final LottieAnimationView mediaView;

  public final TextView releaseLabel;

  public final AppCompatImageView symbolView;

  public final AppCompatTextView titleText;

  /**
   * Parameter order differs from field order and must match the call at the end of bind.
   * buildLabel and buildValue are both TextView, so swapping them in that call would still compile
   * but wire each field to the other view.
   */
  private DetailPanelBinding(ConstraintLayout rootView,
      InternalFrameLayout adBox, ConstraintLayout contentLayer,
      AppCompatImageView symbolView, TextView buildLabel,
      TextView buildValue, LottieAnimationView mediaView,
      AppCompatTextView titleText, TextView releaseLabel) {
    this.rootView = rootView;
    this.adBox = adBox;
    this.contentLayer = contentLayer;
    this.symbolView = symbolView;
    this.buildLabel = buildLabel;
    this.buildValue = buildValue;
    this.mediaView = mediaView;
    this.titleText = titleText;
    this.releaseLabel = releaseLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DetailPanelBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  public static DetailPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailPanelBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Eight lookups follow, and each one ends the block on null. Their order decides which id
    // appears in the error when more than one view is absent.
    missingId: {
      id = R.id.b8;
      InternalFrameLayout adBox = (InternalFrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (adBox == null) {
        break missingId;
      }

      id = R.id.be;
      ConstraintLayout contentLayer = (ConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.g5;
      AppCompatImageView symbolView = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (symbolView == null) {
        break missingId;
      }

      id = R.id.gc;
      TextView buildLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (buildLabel == null) {
        break missingId;
      }

      id = R.id.gg;
      TextView buildValue = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (buildValue == null) {
        break missingId;
      }

      id = R.id.hy;
      LottieAnimationView mediaView = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.n2;
      AppCompatTextView titleText = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.oq;
      TextView releaseLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (releaseLabel == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-id exception.
      return new DetailPanelBinding((ConstraintLayout) rootView, adBox, contentLayer, symbolView,
          buildLabel, buildValue, mediaView, titleText, releaseLabel);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
