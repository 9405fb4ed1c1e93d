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
import text.StringDecoder;

public final class SettingsBinding {
  private final ConstraintLayout rootView;

  public final InternalFrameLayout adSlot;

  public final ScrollView chooserWrap;

  public final TextView chooserHeading;

  public final AppCompatRadioButton optionOne;

  public final AppCompatRadioButton optionTwo;

  public final AppCompatRadioButton optionThree;

  public final AppCompatRadioButton optionFour;

  public final AppCompatRadioButton optionFive;

  public final RadioGroup chooserGroup;

  public final LinearLayout choiceWrap;

  public final AppCompatImageView iconLead;

  public final TextView providerLabel;

  public final AppCompatImageView iconTail;

  public final SwitchCompat providerToggle;

  public final Toolbar toolbar;

  public final AppCompatImageView iconMore;

  public final TextView captionLabel;

  public final SeekBar valueSlider;

  private SettingsBinding(ConstraintLayout rootView,
      InternalFrameLayout adSlot, ScrollView chooserWrap,
      TextView chooserHeading, AppCompatRadioButton optionOne,
      AppCompatRadioButton optionTwo, AppCompatRadioButton optionThree,
      AppCompatRadioButton optionFour, AppCompatRadioButton optionFive,
      RadioGroup chooserGroup, LinearLayout choiceWrap,
      AppCompatImageView iconLead, TextView providerLabel,
      AppCompatImageView iconTail, SwitchCompat providerToggle,
      Toolbar toolbar, AppCompatImageView iconMore,
      TextView captionLabel, SeekBar valueSlider) {
    this.rootView = rootView;
    this.adSlot = adSlot;
    this.chooserWrap = chooserWrap;
    this.chooserHeading = chooserHeading;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.chooserGroup = chooserGroup;
    this.choiceWrap = choiceWrap;
    this.iconLead = iconLead;
    this.providerLabel = providerLabel;
    this.iconTail = iconTail;
    this.providerToggle = providerToggle;
    this.toolbar = toolbar;
    this.iconMore = iconMore;
    this.captionLabel = captionLabel;
    this.valueSlider = valueSlider;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static SettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.b8;
      InternalFrameLayout adSlot = (InternalFrameLayout) ChildViewFinder.findChild(rootView, id);
      if (adSlot == null) {
        break missingId;
      }

      id = R.id.dh;
      ScrollView chooserWrap = (ScrollView) ChildViewFinder.findChild(rootView, id);
      if (chooserWrap == null) {
        break missingId;
      }

      id = R.id.ep;
      TextView chooserHeading = (TextView) ChildViewFinder.findChild(rootView, id);
      if (chooserHeading == null) {
        break missingId;
      }

      id = R.id.eq;
      AppCompatRadioButton optionOne = (AppCompatRadioButton) ChildViewFinder.findChild(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.er;
      AppCompatRadioButton optionTwo = (AppCompatRadioButton) ChildViewFinder.findChild(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.es;
      AppCompatRadioButton optionThree = (AppCompatRadioButton) ChildViewFinder.findChild(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatRadioButton optionFour = (AppCompatRadioButton) ChildViewFinder.findChild(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.eu;
      AppCompatRadioButton optionFive = (AppCompatRadioButton) ChildViewFinder.findChild(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = R.id.ev;
      RadioGroup chooserGroup = (RadioGroup) ChildViewFinder.findChild(rootView, id);
      if (chooserGroup == null) {
        break missingId;
      }

      id = R.id.ke;
      LinearLayout choiceWrap = (LinearLayout) ChildViewFinder.findChild(rootView, id);
      if (choiceWrap == null) {
        break missingId;
      }

      id = R.id.kf;
      AppCompatImageView iconLead = (AppCompatImageView) ChildViewFinder.findChild(rootView, id);
      if (iconLead == null) {
        break missingId;
      }

      id = R.id.kg;
      TextView providerLabel = (TextView) ChildViewFinder.findChild(rootView, id);
      if (providerLabel == null) {
        break missingId;
      }

      id = R.id.mm;
      AppCompatImageView iconTail = (AppCompatImageView) ChildViewFinder.findChild(rootView, id);
      if (iconTail == null) {
        break missingId;
      }

      id = R.id.ng;
      SwitchCompat providerToggle = (SwitchCompat) ChildViewFinder.findChild(rootView, id);
      if (providerToggle == null) {
        break missingId;
      }

      id = R.id.ov;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChild(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.p7;
      AppCompatImageView iconMore = (AppCompatImageView) ChildViewFinder.findChild(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.po;
      TextView captionLabel = (TextView) ChildViewFinder.findChild(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = R.id.pp;
      SeekBar valueSlider = (SeekBar) ChildViewFinder.findChild(rootView, id);
      if (valueSlider == null) {
        break missingId;
      }

      return new SettingsBinding((ConstraintLayout) rootView, adSlot, chooserWrap, chooserHeading,
          optionOne, optionTwo, optionThree, optionFour, optionFive, chooserGroup, choiceWrap,
          iconLead, providerLabel, iconTail, providerToggle, toolbar, iconMore, captionLabel,
          valueSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
