/*
 * Holds typed references to the five views of R.layout.text_to_voice under a ConstraintLayout
 * root: a text field, a CustomSpinner, a LinearLayout section and two MaterialButtons. inflate
 * builds the layout and passes its root to bind. bind looks each id up in order and builds the
 * binding only if all five are present; otherwise it throws with the first missing id's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import findphone.clap.findmyphone.R;
import findphone.clap.findmyphone.view.CustomSpinner;
import views.ChildViewFinder;
import strings.StringDecoder;

public final class TextToVoiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final CustomSpinner languageSpinner;

  @NonNull
  public final LinearLayout defaultLanguageSection;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton speakButton;

  /**
   * Only bind calls this, so each field is set from a lookup already checked for null.
   */
  private TextToVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputField,
      @NonNull CustomSpinner languageSpinner,
      @NonNull LinearLayout defaultLanguageSection,
      @NonNull MaterialButton saveButton,
      @NonNull MaterialButton speakButton) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.languageSpinner = languageSpinner;
    this.defaultLanguageSection = defaultLanguageSection;
    this.saveButton = saveButton;
    this.speakButton = speakButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextToVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root that bind needs; parent, if
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.text_to_voice, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return TextToVoiceBinding.bind(root);
  }

  @NonNull
  public static TextToVoiceBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the throw, with id still naming the failed
    // lookup.
    missingId: {
      id = R.id.input_field;
      AppCompatEditText inputField = (AppCompatEditText) ChildViewFinder.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      // The view under this id must be a CustomSpinner or its subclass, or this cast throws
      // ClassCastException.
      CustomSpinner languageSpinner = (CustomSpinner) ChildViewFinder.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.default_language_section;
      LinearLayout defaultLanguageSection = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (defaultLanguageSection == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.speak_button;
      MaterialButton speakButton = (MaterialButton) ChildViewFinder.findChildViewById(rootView, id);
      if (speakButton == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new TextToVoiceBinding((ConstraintLayout) rootView, inputField, languageSpinner, defaultLanguageSection, saveButton, speakButton);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
