/*
 * Ties the how-to-use layout to typed fields. inflate builds the tree with no parent and passes
 * its root to bind. bind then looks up the toolbar, the tab strip and the pager, in that order,
 * among the root's children. The first view it cannot find ends the lookups and bind throws, so a
 * layout that loses one of these ids fails at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class ActivityHowToUseBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private ActivityHowToUseBinding(LinearLayout rootView, Toolbar toolbar, TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityHowToUseBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_how_to_use, null, false));
  }

  public static ActivityHowToUseBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks past the return to the throw, with id still holding the missing
    // view's id; for instance, a missing tab_layout gives a message ending in its resource name.
    missingId: {
      id = R.id.ov;
      Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ChildViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityHowToUseBinding((LinearLayout) rootView, toolbar, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
