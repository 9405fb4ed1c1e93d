/*
 * Ties the main screen's layout to a toolbar and a tab strip. inflate builds it with no parent,
 * and bind looks each view up in turn among the root's children. The first view not found ends the
 * lookups with a NullPointerException naming it, so bind returns only when both views are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class ActivityMainBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TabLayout tabs;

  private ActivityMainBinding(LinearLayout rootView, Toolbar toolbar, TabLayout tabs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabs = tabs;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  public static ActivityMainBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out of this block skips the return; id still holds the lookup that failed, for
    // example R.id.tabs when only the toolbar was found.
    missingId: {
      id = R.id.ov;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, toolbar, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
