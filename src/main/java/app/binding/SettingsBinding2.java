package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final FloatLayout floatLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final DrawableCenterRadioButton firstRadioButton;

  @NonNull
  public final DrawableCenterRadioButton secondRadioButton;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final LottieAnimationView secondAnimation;

  private SettingsBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull Barrier labelBarrier,
      @NonNull TextView summaryText, @NonNull FloatLayout floatLayout,
      @NonNull NestedScrollView scrollContent, @NonNull AppCompatImageView leadingIcon,
      @NonNull View dividerView, @NonNull RecyclerView itemList,
      @NonNull LottieAnimationView firstAnimation,
      @NonNull DrawableCenterRadioButton firstRadioButton,
      @NonNull DrawableCenterRadioButton secondRadioButton, @NonNull RadioGroup optionGroup,
      @NonNull ConstraintLayout optionLayout, @NonNull AppCompatImageView trailingIcon,
      @NonNull LottieAnimationView secondAnimation) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.labelBarrier = labelBarrier;
    this.summaryText = summaryText;
    this.floatLayout = floatLayout;
    this.scrollContent = scrollContent;
    this.leadingIcon = leadingIcon;
    this.dividerView = dividerView;
    this.itemList = itemList;
    this.firstAnimation = firstAnimation;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.optionGroup = optionGroup;
    this.optionLayout = optionLayout;
    this.trailingIcon = trailingIcon;
    this.secondAnimation = secondAnimation;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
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
      AppCompatTextView firstLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatTextView secondLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.c6;
      Barrier labelBarrier = (Barrier) ChildViewFinder.findChildViewById(rootView, id);
      if (labelBarrier == null) {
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
      AppCompatImageView leadingIcon = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.gl;
      View dividerView = ChildViewFinder.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.hu;
      RecyclerView itemList = (RecyclerView) ChildViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.kl;
      LottieAnimationView firstAnimation = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (firstAnimation == null) {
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
      AppCompatImageView trailingIcon = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.pq;
      LottieAnimationView secondAnimation = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      return new SettingsBinding2((ConstraintLayout) rootView, firstLabel, secondLabel,
          labelBarrier, summaryText, floatLayout, scrollContent, leadingIcon, dividerView,
          itemList, firstAnimation, firstRadioButton, secondRadioButton, optionGroup, optionLayout,
          trailingIcon, secondAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
