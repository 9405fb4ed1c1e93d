/*
 * Holds typed references to a switch, a button and two frame containers in
 * R.layout.permission_hint. inflate builds that layout with no parent and passes it to bind, which
 * looks the four ids up in order and throws, naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import views.ChildViewFinder;
import findphone.clap.findmyphone.R;
import strings.StringDecoder;

public final class PermissionHintBinding {
  private final LinearLayout rootView;

  public final SwitchCompat permissionSwitch;

  public final Button continueButton;

  public final FrameLayout bannerContainer;

  public final FrameLayout nativeContainer;

  private PermissionHintBinding(LinearLayout rootView, SwitchCompat permissionSwitch,
      Button continueButton, FrameLayout bannerContainer, FrameLayout nativeContainer) {
    this.rootView = rootView;
    this.permissionSwitch = permissionSwitch;
    this.continueButton = continueButton;
    this.bannerContainer = bannerContainer;
    this.nativeContainer = nativeContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PermissionHintBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached and the caller must add it somewhere
    // or set it as content.
    return bind(inflater.inflate(R.layout.permission_hint, null, false));
  }

  public static PermissionHintBinding bind(View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing view breaks out of this block to the throw below, skipping the constructor.
    missingId: {
      id = R.id.permission_switch;
      SwitchCompat permissionSwitch = (SwitchCompat) ChildViewFinder.findChildViewById(rootView, id);
      if (permissionSwitch == null) {
        break missingId;
      }

      id = R.id.continue_button;
      // A view of another class under this id fails the cast with ClassCastException rather than
      // the null check.
      Button continueButton = (Button) ChildViewFinder.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = (FrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.native_container;
      FrameLayout nativeContainer = (FrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws.
      return new PermissionHintBinding((LinearLayout) rootView, permissionSwitch, continueButton,
          bannerContainer, nativeContainer);
    }
    // id still holds the lookup that failed, so its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
