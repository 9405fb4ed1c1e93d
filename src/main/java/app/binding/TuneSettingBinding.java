/*
 * Holds typed references to eighteen views of R.layout.ad under a ConstraintLayout root: an
 * InternalFrameLayout slot, a ScrollView, five radio buttons and a RadioGroup, a LinearLayout row,
 * a Toolbar, a switch, a seek bar, three images and three text views. Both inflate overloads end
 * in bind; the one-argument form passes no parent and no attach. bind looks the ids up in a fixed
 * order, casts each view to its widget type, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.widget.InternalFrameLayout;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class TuneSettingBinding {
  /**
   * Private; callers reach the root through getRoot.
   */
  private final ConstraintLayout rootView;

  public final InternalFrameLayout adSlot;

  public final ScrollView chooserWrap;

  public final TextView titleText;

  public final AppCompatRadioButton optionOne;

  public final AppCompatRadioButton optionTwo;

  public final AppCompatRadioButton optionThree;

  public final AppCompatRadioButton optionFour;

  public final AppCompatRadioButton optionFive;

  public final RadioGroup optionGroup;

  public final LinearLayout previewRow;

  public final AppCompatImageView iconStart;

  public final TextView labelText;

  public final AppCompatImageView iconTail;

  public final SwitchCompat toggleSwitch;

  public final Toolbar toolbar;

  public final AppCompatImageView tuneIcon;

  public final TextView valueText;

  public final SeekBar volumeSlider;

  /**
   * Reached only from bind after all eighteen lookups succeeded; the fields are final, so none is
   * ever null.
   */
  private TuneSettingBinding(ConstraintLayout rootView,
      InternalFrameLayout adSlot, ScrollView chooserWrap,
      TextView titleText, AppCompatRadioButton optionOne,
      AppCompatRadioButton optionTwo, AppCompatRadioButton optionThree,
      AppCompatRadioButton optionFour, AppCompatRadioButton optionFive,
      RadioGroup optionGroup, LinearLayout previewRow,
      AppCompatImageView iconStart, TextView labelText,
      AppCompatImageView iconTail, SwitchCompat toggleSwitch,
      Toolbar toolbar, AppCompatImageView tuneIcon,
      TextView valueText, SeekBar volumeSlider) {
    this.rootView = rootView;
    this.adSlot = adSlot;
    this.chooserWrap = chooserWrap;
    this.titleText = titleText;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.optionGroup = optionGroup;
    this.previewRow = previewRow;
    this.iconStart = iconStart;
    this.labelText = labelText;
    this.iconTail = iconTail;
    this.toggleSwitch = toggleSwitch;
    this.toolbar = toolbar;
    this.tuneIcon = tuneIcon;
    this.valueText = valueText;
    this.volumeSlider = volumeSlider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TuneSettingBinding inflate(LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  public static TuneSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflate unattached. With true, LayoutInflater would return parent instead of the
    // layout root, and bind would look up ids under the wrong view.
    View root = inflater.inflate(R.layout.ad, parent, false);
    // addView on a null parent throws, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TuneSettingBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks to the throw after this block; the constructor runs only if the
    // block reaches its return.
    missingId: {
      id = R.id.b8;
      // A view of another class under this id fails the cast with ClassCastException rather than
      // the null check.
      InternalFrameLayout adSlot = (InternalFrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (adSlot == null) {
        break missingId;
      }

      // The same id, R.id.dh, is cast to NestedScrollView in HomeScreenBinding; each binding's
      // cast only has to match the view in its own layout.
      id = R.id.dh;
      ScrollView chooserWrap = (ScrollView) ChildViewFinder.findChildViewById(rootView, id);
      if (chooserWrap == null) {
        break missingId;
      }

      id = R.id.ep;
      TextView titleText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.eq;
      AppCompatRadioButton optionOne = (AppCompatRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.er;
      AppCompatRadioButton optionTwo = (AppCompatRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.es;
      AppCompatRadioButton optionThree = (AppCompatRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatRadioButton optionFour = (AppCompatRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.eu;
      AppCompatRadioButton optionFive = (AppCompatRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = R.id.ev;
      RadioGroup optionGroup = (RadioGroup) ChildViewFinder.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.ke;
      LinearLayout previewRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (previewRow == null) {
        break missingId;
      }

      id = R.id.kf;
      AppCompatImageView iconStart = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.kg;
      TextView labelText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.mm;
      AppCompatImageView iconTail = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (iconTail == null) {
        break missingId;
      }

      id = R.id.ng;
      SwitchCompat toggleSwitch = (SwitchCompat) ChildViewFinder.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.ov;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.p7;
      AppCompatImageView tuneIcon = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (tuneIcon == null) {
        break missingId;
      }

      id = R.id.po;
      TextView valueText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.pp;
      SeekBar volumeSlider = (SeekBar) ChildViewFinder.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new TuneSettingBinding((ConstraintLayout) rootView, adSlot, chooserWrap, titleText,
          optionOne, optionTwo, optionThree, optionFour, optionFive, optionGroup, previewRow,
          iconStart, labelText, iconTail, toggleSwitch, toolbar, tuneIcon, valueText,
          volumeSlider);
    }
    // id still holds the lookup that failed, for example R.id.pp if only the seek bar was absent,
    // and getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with that name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
