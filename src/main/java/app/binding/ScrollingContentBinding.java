/*
 * Wraps the layout R.layout.aa, whose nine exposed children include an InternalFrameLayout, a
 * NestedScrollView, a RecyclerView, a MaterialButton and a Toolbar. inflate creates the tree, and
 * bind resolves each child in a fixed id order, checking each lookup for null. The binding is
 * built only when all nine are found; the first missing one ends the scan with a
 * NullPointerException naming its resource id. Callers then reach the views through the public
 * final fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.widget.InternalFrameLayout;
import com.google.android.material.button.MaterialButton;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class ScrollingContentBinding {
  private final ConstraintLayout rootView;

  public final InternalFrameLayout adBox;

  public final ConstraintLayout mainShell;

  public final NestedScrollView mainWrapper;

  public final MaterialButton rateButton;

  public final RecyclerView itemList;

  public final TextView sourceLabel;

  public final AppCompatImageView iconImage;

  public final Toolbar toolbar;

  public final LinearLayout useWrapper;

  /**
   * Order here follows the lookups in bind, not the field declarations, and bind's final call must
   * pass arguments in this same order. rootView and mainShell are both ConstraintLayout, so
   * swapping them there would compile without error.
   */
  private ScrollingContentBinding(ConstraintLayout rootView,
      InternalFrameLayout adBox, NestedScrollView mainWrapper,
      ConstraintLayout mainShell, AppCompatImageView iconImage,
      TextView sourceLabel, MaterialButton rateButton,
      LinearLayout useWrapper, RecyclerView itemList,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.adBox = adBox;
    this.mainWrapper = mainWrapper;
    this.mainShell = mainShell;
    this.iconImage = iconImage;
    this.sourceLabel = sourceLabel;
    this.rateButton = rateButton;
    this.useWrapper = useWrapper;
    this.itemList = itemList;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScrollingContentBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  public static ScrollingContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.aa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollingContentBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Nine lookups follow. If dh is absent, for example, the check after it breaks with id equal
    // to R.id.dh, so dt through ov are never searched and the message names dh.
    missingId: {
      id = R.id.b8;
      InternalFrameLayout adBox = (InternalFrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (adBox == null) {
        break missingId;
      }

      id = R.id.dh;
      NestedScrollView mainWrapper = (NestedScrollView) ChildViewFinder.findChildViewById(rootView, id);
      if (mainWrapper == null) {
        break missingId;
      }

      id = R.id.dt;
      ConstraintLayout mainShell = (ConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (mainShell == null) {
        break missingId;
      }

      id = R.id.du;
      AppCompatImageView iconImage = (AppCompatImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.dv;
      TextView sourceLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (sourceLabel == null) {
        break missingId;
      }

      id = R.id.m2;
      MaterialButton rateButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.m4;
      LinearLayout useWrapper = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (useWrapper == null) {
        break missingId;
      }

      id = R.id.m6;
      RecyclerView itemList = (RecyclerView) ChildViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.ov;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs last, so a non-ConstraintLayout root raises ClassCastException only
      // after all nine children were found.
      return new ScrollingContentBinding((ConstraintLayout) rootView, adBox, mainWrapper, mainShell,
          iconImage, sourceLabel, rateButton, useWrapper, itemList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
