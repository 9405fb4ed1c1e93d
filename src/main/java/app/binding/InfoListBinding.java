/*
 * Binds the views of layout R.layout.bc to typed final fields. Its root is a NestedScrollView
 * holding five LinearLayout sections and five TextViews. inflate creates the tree and passes it to
 * bind, and bind may also be given a tree that already exists. bind casts the root, then finds
 * each of the ten children by id in order, and constructs the holder only when all of them are
 * present. The first missing child ends the search and raises a NullPointerException carrying that
 * child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import findphone.clap.findmyphone.R;
import strings.StringDecoder;
import views.ChildViewFinder;

public final class InfoListBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView. bind casts the root itself instead of looking up a child, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final LinearLayout fourthSection;

  @NonNull
  public final LinearLayout fifthSection;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  private InfoListBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull LinearLayout thirdSection, @NonNull LinearLayout fourthSection,
      @NonNull LinearLayout fifthSection, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.fifthSection = fifthSection;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, if requested, added with addView afterwards. This way
    // bind always receives the layout's own NestedScrollView root rather than the parent.
    View root = inflater.inflate(R.layout.bc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return InfoListBinding.bind(root);
  }

  @NonNull
  public static InfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, before any id is assigned. A root that is not a NestedScrollView
      // fails here with a ClassCastException instead of taking the NullPointerException path.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Each lookup sets id before searching. On a null result, the break then leaves id naming
      // this view for the message built after the block.
      id = R.id.g0;
      LinearLayout firstSection = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.g1;
      LinearLayout secondSection = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.g2;
      LinearLayout thirdSection = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = R.id.g3;
      LinearLayout fourthSection = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (fourthSection == null) {
        break missingId;
      }

      id = R.id.g4;
      LinearLayout fifthSection = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (fifthSection == null) {
        break missingId;
      }

      id = R.id.h2;
      TextView firstText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.h3;
      TextView secondText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.h4;
      TextView thirdText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.h5;
      TextView fourthText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.h6;
      TextView fifthText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new InfoListBinding((NestedScrollView) rootView, scrollView, firstSection,
          secondSection, thirdSection, fourthSection, fifthSection, firstText, secondText,
          thirdText, fourthText, fifthText);
    }
    // Reached only through a break. getResourceName maps the failing id to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
