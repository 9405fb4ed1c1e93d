/*
 * Binds the views of layout R.layout.b_ to typed final fields, so callers reach the panel's two
 * buttons, texts, group, icon and content layout without repeated lookups. Callers either call
 * inflate, which builds the view tree and hands it to bind, or pass an existing tree to bind
 * directly. bind looks up each child by id in a fixed order and builds the holder only when all
 * eight are found. Otherwise it throws a NullPointerException naming the first missing id. The
 * holder keeps no other state, and its fields are set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

import findphone.clap.findmyphone.R;
import findphone.clap.findmyphone.view.CustomBackgroundConstraintLayout;
import findphone.clap.findmyphone.view.CustomBackgroundTextView;
import strings.StringDecoder;
import views.ChildViewFinder;

public final class ButtonPanelBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout only after every child is found, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton typeButton;

  @NonNull
  public final MaterialButton recordButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomBackgroundTextView messageText;

  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CustomBackgroundConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  private ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton typeButton,
      @NonNull MaterialButton recordButton, @NonNull TextView titleText,
      @NonNull CustomBackgroundTextView messageText, @NonNull Group buttonGroup,
      @NonNull AppCompatImageView iconImage,
      @NonNull CustomBackgroundConstraintLayout contentLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.typeButton = typeButton;
    this.recordButton = recordButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.buttonGroup = buttonGroup;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters for the root. Attaching is
    // done separately with addView, so the value passed to bind is always the inflated root and
    // never the parent, which inflating with true would return.
    View root = inflater.inflate(R.layout.b_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonPanelBinding.bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the view that was not found.
    // Lookups run in field order, and the first failure skips all later ones.
    int id;
    missingId: {
      id = R.id.cn;
      MaterialButton typeButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      id = R.id.co;
      MaterialButton recordButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.dp;
      TextView titleText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dq;
      CustomBackgroundTextView messageText = (CustomBackgroundTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.fx;
      Group buttonGroup = (Group) ChildViewFinder.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.oo;
      AppCompatImageView iconImage = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.op;
      CustomBackgroundConstraintLayout contentLayout = (CustomBackgroundConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.py;
      TextView footerText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ButtonPanelBinding((ConstraintLayout) rootView, typeButton, recordButton,
          titleText, messageText, buttonGroup, iconImage, contentLayout, footerText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the exception message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
