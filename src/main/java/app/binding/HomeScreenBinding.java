/*
 * Holds typed references to sixteen views of layout R.layout.ba, found once so callers skip
 * repeated lookups. inflate builds that layout and passes its root to bind. bind looks up each id
 * under the root in a fixed order, casts each view to its widget type and hands them all to the
 * private constructor. If any id is absent, bind stops at that view and throws with the missing
 * resource's name. The root itself must be a ConstraintLayout.
 */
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

public final class HomeScreenBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView responseLabel;

  @NonNull
  public final AppCompatTextView clapLabel;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final FloatLayout floatLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatImageView howToUseButton;

  /**
   * Typed as plain View because bind does no cast for this id.
   */
  @NonNull
  public final View howToUseDot;

  @NonNull
  public final RecyclerView tuneGrid;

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
  public final AppCompatImageView listeningBadge;

  @NonNull
  public final LottieAnimationView listenButton;

  /**
   * Only bind calls this, and only after every view was found non-null, so each field holds a view
   * for the binding's whole life.
   */
  private HomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView responseLabel,
      @NonNull AppCompatTextView clapLabel, @NonNull Barrier topBarrier,
      @NonNull TextView summaryText, @NonNull FloatLayout floatLayout,
      @NonNull NestedScrollView scrollContent, @NonNull AppCompatImageView howToUseButton,
      @NonNull View howToUseDot, @NonNull RecyclerView tuneGrid,
      @NonNull LottieAnimationView addFreeFirst,
      @NonNull DrawableCenterRadioButton firstRadioButton,
      @NonNull DrawableCenterRadioButton secondRadioButton, @NonNull RadioGroup optionGroup,
      @NonNull ConstraintLayout optionLayout, @NonNull AppCompatImageView listeningBadge,
      @NonNull LottieAnimationView listenButton) {
    this.rootView = rootView;
    this.responseLabel = responseLabel;
    this.clapLabel = clapLabel;
    this.topBarrier = topBarrier;
    this.summaryText = summaryText;
    this.floatLayout = floatLayout;
    this.scrollContent = scrollContent;
    this.howToUseButton = howToUseButton;
    this.howToUseDot = howToUseDot;
    this.tuneGrid = tuneGrid;
    this.addFreeFirst = addFreeFirst;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.optionGroup = optionGroup;
    this.optionLayout = optionLayout;
    this.listeningBadge = listeningBadge;
    this.listenButton = listenButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate unattached and add by hand afterwards. With true, LayoutInflater would return parent
    // rather than the layout root, and bind would search under the wrong view; parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.ba, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeScreenBinding.bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the one that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw. Lookups run in this order, so only the first missing id is reported.
    // The label shares its name with a later local, which Java allows because labels and variables
    // are kept apart.
    missingId: {
      id = R.id.b4;
      // A view that exists but has another class fails this cast with ClassCastException instead
      // of reaching the null check.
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
      Barrier topBarrier = (Barrier) ChildViewFinder.findChildViewById(rootView, id);
      if (topBarrier == null) {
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
      AppCompatImageView howToUseButton = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (howToUseButton == null) {
        break missingId;
      }

      id = R.id.gl;
      // No cast here, so any view class is accepted for this id.
      View howToUseDot = ChildViewFinder.findChildViewById(rootView, id);
      if (howToUseDot == null) {
        break missingId;
      }

      id = R.id.hu;
      RecyclerView tuneGrid = (RecyclerView) ChildViewFinder.findChildViewById(rootView, id);
      if (tuneGrid == null) {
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
      AppCompatImageView listeningBadge = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (listeningBadge == null) {
        break missingId;
      }

      id = R.id.pq;
      LottieAnimationView listenButton = (LottieAnimationView) ChildViewFinder.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; a root that is not a ConstraintLayout
      // fails this cast.
      return new HomeScreenBinding((ConstraintLayout) rootView, responseLabel, clapLabel,
          topBarrier, summaryText, floatLayout, scrollContent, howToUseButton, howToUseDot,
          tuneGrid, addFreeFirst, firstRadioButton, secondRadioButton, optionGroup, optionLayout,
          listeningBadge, listenButton);
    }
    // Turns the numeric id into its resource name; for example, if the first lookup broke out, id
    // still holds R.id.b4 and that entry's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is appended to the StringDecoder result and thrown as a NullPointerException, so a
    // failed bind surfaces as that exception.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
