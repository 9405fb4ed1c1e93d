/*
 * Binds the views of layout R.layout.be to typed final fields: three MaterialButtons, two label
 * TextViews, a CustomSpinner, a content layout, a footer TextView and a LottieAnimationView.
 * inflate builds the tree from the layout and delegates to bind, which can also wrap a tree
 * inflated elsewhere. bind resolves the nine children by id in declaration order. Only then does
 * it cast the root to ConstraintLayout and call the private constructor. If any child is missing,
 * no holder is made, and a NullPointerException names the first id that could not be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import findphone.clap.findmyphone.R;
import findphone.clap.findmyphone.view.CustomBackgroundConstraintLayout;
import findphone.clap.findmyphone.view.CustomSpinner;
import strings.StringDecoder;
import views.ChildViewFinder;

public final class SpinnerFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton recordButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final CustomSpinner spinner;

  @NonNull
  public final CustomBackgroundConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private SpinnerFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton playButton, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton recordButton, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull CustomSpinner spinner,
      @NonNull CustomBackgroundConstraintLayout contentLayout, @NonNull TextView footerText,
      @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.saveButton = saveButton;
    this.recordButton = recordButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.spinner = spinner;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.loadingAnimation = loadingAnimation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters. addView attaches
    // it afterwards when asked, so bind always gets the layout's root.
    View root = inflater.inflate(R.layout.be, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SpinnerFormBinding.bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every null result breaks out to the throw after it, so the return inside is
    // reached only when all nine lookups succeed.
    missingId: {
      id = R.id.cl;
      MaterialButton playButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.cm;
      MaterialButton saveButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // R.id.co is also the id ButtonPanelBinding uses for its recordButton. Here it is searched
      // only within this root, so the two bindings do not see each other's views.
      id = R.id.co;
      MaterialButton recordButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.gw;
      TextView firstLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.gx;
      TextView secondLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.hj;
      CustomSpinner spinner = (CustomSpinner) ChildViewFinder.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.l1;
      CustomBackgroundConstraintLayout contentLayout = (CustomBackgroundConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView footerText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.l3;
      LottieAnimationView loadingAnimation = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // The root cast happens only after all children are found. A missing child is therefore
      // reported before a root of the wrong type would raise a ClassCastException.
      return new SpinnerFormBinding((ConstraintLayout) rootView, playButton, saveButton,
          recordButton, firstLabel, secondLabel, spinner, contentLayout, footerText,
          loadingAnimation);
    }
    // Reached only through a break. id still holds the failed lookup, and getResourceName turns it
    // into the name placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
