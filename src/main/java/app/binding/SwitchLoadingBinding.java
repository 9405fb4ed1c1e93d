/*
 * Wraps R.layout.switch_loading, a LinearLayout root holding one TextView. inflate builds it with
 * no parent, and bind looks up that text view or throws, naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class SwitchLoadingBinding {
  private final LinearLayout rootView;

  public final TextView messageText;

  private SwitchLoadingBinding(LinearLayout rootView, TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SwitchLoadingBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.switch_loading, null, false));
  }

  public static SwitchLoadingBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when the text view was found; the root must be a LinearLayout for this cast.
      return new SwitchLoadingBinding((LinearLayout) rootView, messageText);
    }
    // Only one lookup can fail here, so the reported name is always that of R.id.message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
