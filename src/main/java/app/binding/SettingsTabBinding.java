/*
 * Holds typed references to fifteen views of R.layout.home under a NestedScrollView root: a seek
 * bar, two switches, eight LinearLayout rows and containers, and four text views. inflate builds
 * the layout and passes its root to bind. bind looks each id up under the root in a fixed order,
 * casts it and builds the binding only when all are present. Otherwise the first missing id is
 * turned into its resource name and thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import findphone.clap.findmyphone.R;
import views.ChildViewFinder;
import strings.StringDecoder;

public final class SettingsTabBinding {
  /**
   * Kept private, so callers reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final SwitchCompat flashSwitch;

  @NonNull
  public final SwitchCompat vibrationSwitch;

  @NonNull
  public final LinearLayout tutorialRow;

  @NonNull
  public final LinearLayout vibrationRow;

  @NonNull
  public final LinearLayout flashItemRow;

  @NonNull
  public final LinearLayout rateRow;

  @NonNull
  public final LinearLayout languageRow;

  @NonNull
  public final LinearLayout helpRow;

  @NonNull
  public final LinearLayout shareRow;

  @NonNull
  public final TextView languageValue;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView flashLabel;

  @NonNull
  public final TextView vibrationLabel;

  private SettingsTabBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout adContainer,
      @NonNull SeekBar volumeSeekBar,
      @NonNull SwitchCompat flashSwitch,
      @NonNull SwitchCompat vibrationSwitch,
      @NonNull LinearLayout tutorialRow,
      @NonNull LinearLayout vibrationRow,
      @NonNull LinearLayout flashItemRow,
      @NonNull LinearLayout rateRow,
      @NonNull LinearLayout languageRow,
      @NonNull LinearLayout helpRow,
      @NonNull LinearLayout shareRow,
      @NonNull TextView languageValue,
      @NonNull TextView versionText,
      @NonNull TextView flashLabel,
      @NonNull TextView vibrationLabel) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.volumeSeekBar = volumeSeekBar;
    this.flashSwitch = flashSwitch;
    this.vibrationSwitch = vibrationSwitch;
    this.tutorialRow = tutorialRow;
    this.vibrationRow = vibrationRow;
    this.flashItemRow = flashItemRow;
    this.rateRow = rateRow;
    this.languageRow = languageRow;
    this.helpRow = helpRow;
    this.shareRow = shareRow;
    this.languageValue = languageValue;
    this.versionText = versionText;
    this.flashLabel = flashLabel;
    this.vibrationLabel = vibrationLabel;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout's own root, which bind needs;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.home, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return SettingsTabBinding.bind(root);
  }

  @NonNull
  public static SettingsTabBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; the throw after the block reads it to name the missing
    // view.
    int id;
    // Any break here skips the constructor. Because the lookups run in this order, only the first
    // missing id is reported even if several are absent.
    missingId: {
      id = R.id.l6;
      // A view of the wrong class fails this cast with ClassCastException before the null check is
      // reached.
      LinearLayout adContainer = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ko;
      SeekBar volumeSeekBar = (SeekBar) ChildViewFinder.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.nh;
      SwitchCompat flashSwitch = (SwitchCompat) ChildViewFinder.findChildViewById(rootView, id);
      if (flashSwitch == null) {
        break missingId;
      }

      id = R.id.nf;
      SwitchCompat vibrationSwitch = (SwitchCompat) ChildViewFinder.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      id = R.id.kk;
      LinearLayout tutorialRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (tutorialRow == null) {
        break missingId;
      }

      id = R.id.pe;
      LinearLayout vibrationRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (vibrationRow == null) {
        break missingId;
      }

      id = R.id.fl;
      LinearLayout flashItemRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (flashItemRow == null) {
        break missingId;
      }

      id = R.id.kx;
      LinearLayout rateRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (rateRow == null) {
        break missingId;
      }

      id = R.id.hh;
      LinearLayout languageRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (languageRow == null) {
        break missingId;
      }

      id = R.id.fa;
      LinearLayout helpRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (helpRow == null) {
        break missingId;
      }

      id = R.id.m_;
      LinearLayout shareRow = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (shareRow == null) {
        break missingId;
      }

      id = R.id.language_value;
      TextView languageValue = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (languageValue == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.flash_label;
      TextView flashLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (flashLabel == null) {
        break missingId;
      }

      id = R.id.vibration_label;
      TextView vibrationLabel = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (vibrationLabel == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a NestedScrollView.
      return new SettingsTabBinding((NestedScrollView) rootView, adContainer, volumeSeekBar, flashSwitch, vibrationSwitch, tutorialRow, vibrationRow, flashItemRow, rateRow, languageRow, helpRow, shareRow, languageValue, versionText, flashLabel, vibrationLabel);
    }
    // getResourceName turns the stored id into its full name; for example, if only the seek bar
    // were absent, id would hold R.id.ko and its entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder result with that name appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
