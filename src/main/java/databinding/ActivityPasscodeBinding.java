/*
 * Ties the passcode layout to its toolbar. inflate builds the tree with no parent, and bind finds
 * the toolbar among the root's children. Without it, bind throws a NullPointerException whose
 * message ends with the id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class ActivityPasscodeBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  private ActivityPasscodeBinding(LinearLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPasscodeBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_passcode, null, false));
  }

  public static ActivityPasscodeBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ov;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type makes bind throw
      // ClassCastException.
      return new ActivityPasscodeBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
