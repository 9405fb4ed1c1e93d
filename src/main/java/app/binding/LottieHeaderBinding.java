/*
 * Wraps the layout R.layout.ab and holds its InternalFrameLayout, LottieAnimationView and
 * AppCompatImageView children. inflate produces the root, and bind resolves the three ids b8, hy
 * and mp in that order. bind returns a binding only when all three are present and otherwise
 * throws a NullPointerException with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.widget.InternalFrameLayout;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class LottieHeaderBinding {
  private final ConstraintLayout rootView;

  public final InternalFrameLayout adBox;

  public final LottieAnimationView animationView;

  public final AppCompatImageView symbolView;

  /**
   * b8 and hy are the same ids that DetailPanelBinding binds to its adBox and mediaView, with the
   * same view types.
   */
  private LottieHeaderBinding(ConstraintLayout rootView,
      InternalFrameLayout adBox, LottieAnimationView animationView,
      AppCompatImageView symbolView) {
    this.rootView = rootView;
    this.adBox = adBox;
    this.animationView = animationView;
    this.symbolView = symbolView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LottieHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LottieHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LottieHeaderBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.b8;
      InternalFrameLayout adBox = (InternalFrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (adBox == null) {
        break missingId;
      }

      id = R.id.hy;
      LottieAnimationView animationView = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.mp;
      AppCompatImageView symbolView = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (symbolView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout. This cast comes after
      // all three child lookups.
      return new LottieHeaderBinding((ConstraintLayout) rootView, adBox, animationView, symbolView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
