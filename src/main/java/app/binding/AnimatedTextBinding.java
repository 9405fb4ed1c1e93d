/*
 * Wraps the layout R.layout.a_ and keeps typed references to four of its child views, so callers
 * reach them without looking them up again. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all four are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class AnimatedTextBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView bodyText;

  public final AppCompatTextView detailText;

  public final AppCompatImageView logoView;

  public final LottieAnimationView animationView;

  private AnimatedTextBinding(ConstraintLayout rootView,
      AppCompatTextView bodyText, AppCompatTextView detailText,
      AppCompatImageView logoView, LottieAnimationView animationView) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.detailText = detailText;
    this.logoView = logoView;
    this.animationView = animationView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AnimatedTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AnimatedTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with the parent's
    // layout params while still returning the layout's own root for bind. parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.a_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnimatedTextBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this block and skips the return below, so the method reaches the
    // throw with id still holding the view that was not found.
    missingId: {
      id = R.id.b4;
      AppCompatTextView bodyText = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatTextView detailText = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.n_;
      AppCompatImageView logoView = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.pq;
      LottieAnimationView animationView = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      return new AnimatedTextBinding((ConstraintLayout) rootView, bodyText, detailText, logoView,
          animationView);
    }
    // For example, if b4 and n_ are both absent, the b4 check breaks first, so only b4's full
    // resource name is appended to the text from StringDecoder.decode. n_ is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
