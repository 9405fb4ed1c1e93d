package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import findphone.clap.findmyphone.R;
import findphone.clap.findmyphone.view.DrawableCenterRadioButton;
import findphone.clap.findmyphone.view.FloatLayout;
import strings.StringDecoder;
import views.ChildViewFinder;

public final class SettingsBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView responseLabel;

  @NonNull
  public final AppCompatTextView clapLabel;

  @NonNull
  public final Barrier clickGroup;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final FloatLayout floatLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatImageView crateTemplate;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final RecyclerView deleteFiles;

  @NonNull
  public final LottieAnimationView addFreeFirst;

  @NonNull
  public final DrawableCenterRadioButton firstRadioButton;

  @NonNull
  public final DrawableCenterRadioButton secondRadioButton;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final AppCompatImageView enhanceGallery;

  @NonNull
  public final LottieAnimationView addFreeSecond;

  private SettingsBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView responseLabel,
      @NonNull AppCompatTextView clapLabel, @NonNull Barrier clickGroup,
      @NonNull TextView summaryText, @NonNull FloatLayout floatLayout,
      @NonNull NestedScrollView scrollContent, @NonNull AppCompatImageView crateTemplate,
      @NonNull View topSpacer, @NonNull RecyclerView deleteFiles,
      @NonNull LottieAnimationView addFreeFirst,
      @NonNull DrawableCenterRadioButton firstRadioButton,
      @NonNull DrawableCenterRadioButton secondRadioButton, @NonNull RadioGroup optionGroup,
      @NonNull ConstraintLayout optionLayout, @NonNull AppCompatImageView enhanceGallery,
      @NonNull LottieAnimationView addFreeSecond) {
    this.rootView = rootView;
    this.responseLabel = responseLabel;
    this.clapLabel = clapLabel;
    this.clickGroup = clickGroup;
    this.summaryText = summaryText;
    this.floatLayout = floatLayout;
    this.scrollContent = scrollContent;
    this.crateTemplate = crateTemplate;
    this.topSpacer = topSpacer;
    this.deleteFiles = deleteFiles;
    this.addFreeFirst = addFreeFirst;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.optionGroup = optionGroup;
    this.optionLayout = optionLayout;
    this.enhanceGallery = enhanceGallery;
    this.addFreeSecond = addFreeSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SettingsBinding2.bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b4;
      AppCompatTextView responseLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (responseLabel == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatTextView clapLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (clapLabel == null) {
        break missingId;
      }

      id = R.id.c6;
      Barrier clickGroup = (Barrier) ChildViewFinder.findChildViewById(rootView, id);
      if (clickGroup == null) {
        break missingId;
      }

      id = R.id.ce;
      TextView summaryText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.cy;
      FloatLayout floatLayout = (FloatLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.dh;
      NestedScrollView scrollContent = (NestedScrollView) ChildViewFinder.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.gk;
      AppCompatImageView crateTemplate = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (crateTemplate == null) {
        break missingId;
      }

      id = R.id.gl;
      View topSpacer = ChildViewFinder.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.hu;
      RecyclerView deleteFiles = (RecyclerView) ChildViewFinder.findChildViewById(rootView, id);
      if (deleteFiles == null) {
        break missingId;
      }

      id = R.id.kl;
      LottieAnimationView addFreeFirst = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (addFreeFirst == null) {
        break missingId;
      }

      id = R.id.kz;
      DrawableCenterRadioButton firstRadioButton = (DrawableCenterRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.l0;
      DrawableCenterRadioButton secondRadioButton = (DrawableCenterRadioButton) ChildViewFinder.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.l_;
      RadioGroup optionGroup = (RadioGroup) ChildViewFinder.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.n8;
      ConstraintLayout optionLayout = (ConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.n_;
      AppCompatImageView enhanceGallery = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (enhanceGallery == null) {
        break missingId;
      }

      id = R.id.pq;
      LottieAnimationView addFreeSecond = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (addFreeSecond == null) {
        break missingId;
      }

      return new SettingsBinding2((ConstraintLayout) rootView, responseLabel, clapLabel,
          clickGroup, summaryText, floatLayout, scrollContent, crateTemplate, topSpacer,
          deleteFiles, addFreeFirst, firstRadioButton, secondRadioButton, optionGroup, optionLayout,
          enhanceGallery, addFreeSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
