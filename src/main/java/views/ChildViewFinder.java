/*
 * Searches each direct child's subtree in index order and returns the first match, so the root
 * itself is never matched; a root that is not a ViewGroup yields null.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/** Looks up a binding's views among the children of its root view. */
public final class ChildViewFinder {
  private ChildViewFinder() {
  }

  public static View findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
