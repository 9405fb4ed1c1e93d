/*
 * Window styling goes through the AndroidX insets controller, fetched per window. It gives
 * transparent status and navigation bars with dark icons, a full-screen mode that hides both
 * system bars, and top padding for toolbars on screens drawn edge to edge. applyStatusBarStyle
 * picks between the navigation-bar styling and the full-screen mode. prepare and release work as a
 * pair: bars hidden by prepare stay hidden until release shows them again.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System bars and toolbars. The bars are clear over the window background with dark icons; a
 * screen with a toolbar draws behind the status bar and the toolbar is padded below it.
 */
public class ActivityUiHelper {

    /**
     * Built fresh on each call from the window and its decor view; nothing is cached.
     */
    private static WindowInsetsControllerCompat controller(Window window) {
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // A light appearance means dark icons, which keeps them visible where the transparent bar
        // sits over a light background.
        controller(window).setAppearanceLightStatusBars(true);
    }

    public static void setupNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        controller(window).setAppearanceLightNavigationBars(true);
    }

    public static void applyStatusBarStyle(Activity activity) {
        // Defaults to the non-full-screen branch, which styles only the navigation bar; the status
        // bar is left to setupStatusBar.
        applyStatusBarStyle(activity, false);
    }

    /** Styles the navigation bar; a full-screen window (the splash) hides the system bars instead. */
    public static void applyStatusBarStyle(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            prepare(activity);
        } else {
            setupNavigationBar(activity);
        }
    }

    /** Unless the screen is full screen, lets it draw behind the status bar and pads the toolbar below it. */
    public static void setupToolbar(Toolbar toolbar, boolean fullScreen) {
        if (toolbar == null || fullScreen) {
            return;
        }
        // The toolbar's context may be a wrapper, so the activity is found by unwrapping. When no
        // activity is found, the layout flags are skipped but the padding still applies.
        Activity activity = UiUtils.findActivity(toolbar.getContext());
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The top padding becomes the status bar height, replacing any top padding from the
        // layout; when the height resource is missing this is 0.
        int statusBarHeight = UiUtils.getStatusBarHeight(toolbar.getResources());
        toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative. For
        // example, a 56 px toolbar under a 24 px status bar becomes 80 px and keeps its 56 px of
        // content. Call this once per toolbar, since each call adds the height again.
        if (toolbar.getLayoutParams() != null && toolbar.getLayoutParams().height > 0) {
            toolbar.getLayoutParams().height += statusBarHeight;
        }
    }

    /** Full screen for the ad screens: the system bars hide and come back with a swipe. */
    public static void prepare(Activity activity) {
        WindowInsetsControllerCompat controller = controller(activity.getWindow());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Bars swiped into view show briefly and then hide again, and they stay hidden until
        // release.
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static void release(Activity activity) {
        // Shows both bars again and leaves the swipe behavior set by prepare as it was.
        controller(activity.getWindow()).show(WindowInsetsCompat.Type.systemBars());
    }
}
