/*
 * Shows a bottom-sheet app-rating prompt with five tappable stars. An intro animation plays first
 * and is replaced by the stars when it finishes or is tapped. Each star tap updates the rating
 * field, and refreshView redraws the image, texts, stars and submit button from that field. Submit
 * logs the rating, calls the listener and dismisses the sheet. A five-star rating also opens the
 * store listing. In landscape the content is height-limited and scrolled down to the submit
 * button.
 */
package app.rating;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import findphone.clap.findmyphone.view.CheckableImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.util.Analytics;
import app.util.UiUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import findphone.clap.findmyphone.R;

public class RateDialog implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Indexed by rating + 1, so entry 0 is the image for no rating and entries 1 to 5 cover one to
     * five stars.
     */
    private static final int[] IMAGES = {2131165370, 2131165367, 2131165368, 2131165369, 2131165370, 2131165371};
    /**
     * Uses the same rating + 1 indexing as IMAGES; entry 0 is never read, because refreshView
     * shows ratingText only when a star is chosen.
     */
    private static final int[] TITLES = {R.string.fr, R.string.cs, R.string.ct, R.string.cu, R.string.cv, R.string.cw};

    private final Activity activity;
    private LottieAnimationView animationView;
    private final BottomSheetDialog dialog;
    private final RateListener listener;
    private final ViewGroup starContainer;
    private final CheckableImageView[] stars;
    private final ImageView image;
    private final TextView titleText;
    private final TextView ratingText;
    private final TextView submitButton;
    /**
     * -1 means no star is chosen; 0 to 4 is the index of the highest checked star, so 4 means five
     * stars.
     */
    private int rating = -1;

    /**
     * A titleRes of 0 selects a default title built from two string resources.
     */
    public RateDialog(Activity activity, int titleRes, RateListener rateListener) {
        this.activity = activity;
        this.listener = rateListener;
        View view = View.inflate(activity, R.layout.ah, null);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.ku);
        this.starContainer = viewGroup;
        this.stars = new CheckableImageView[5];
        // Each star's tag holds its index; onClick reads the tag to set the rating.
        for (int i = 0; i < this.stars.length; i++) {
            this.stars[i] = (CheckableImageView) viewGroup.getChildAt(i);
            this.stars[i].setTag(i);
            this.stars[i].setOnClickListener(this);
        }
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.n0);
        this.animationView = lottieAnimationView;
        lottieAnimationView.setAnimation("l2.json");
        this.animationView.addAnimatorUpdateListener(this);
        this.animationView.setOnClickListener(this);
        // Mirrors the animation horizontally for right-to-left layouts.
        if (UiUtils.isRtl()) {
            this.animationView.setScaleX(-1.0f);
        }
        this.image = (ImageView) view.findViewById(R.id.ks);
        this.titleText = (TextView) view.findViewById(R.id.kv);
        this.ratingText = (TextView) view.findViewById(R.id.kw);
        this.submitButton = (TextView) view.findViewById(R.id.kr);
        if (titleRes != 0) {
            this.titleText.setText(titleRes);
        } else {
            this.titleText.setText(((activity.getString(R.string.fr, activity.getString(R.string.a7)) + " ") + activity.getString(R.string.fs)));
        }
        this.submitButton.setOnClickListener(this);
        // Applies the initial no-rating state (submit disabled, title visible) before the sheet is
        // built.
        refreshView();
        this.dialog = new BottomSheetDialog(activity, R.style.a2g);
        UiUtils.setContentView(this.dialog, view);
        View sheetView = this.dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheetView != null) {
            // Colour 0 is transparent, so only the inflated layout's own background shows.
            sheetView.setBackgroundColor(0);
            if (!UiUtils.isPortrait(activity)) {
                // Limit the content height to the short screen side and scroll to the submit button.
                NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.lq);
                Point screenSize = UiUtils.getScreenSize(activity);
                int shortSide = Math.min(screenSize.x, screenSize.y);
                int statusBarHeight = UiUtils.getStatusBarHeight(activity.getResources());
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
                // Example: on a 1920x1080 landscape screen with a 63 px status bar, and if 125 dp
                // converts to 328 px, the height is 1080 - 63 - 328 = 689 px.
                layoutParams.height = (shortSide - statusBarHeight) - UiUtils.dpToPx(activity, 125.0f);
                nestedScrollView.setLayoutParams(layoutParams);
                // Posting delays the scroll until after layout, when the submit button's bottom
                // position is known.
                nestedScrollView.post(() -> scrollToBottom(nestedScrollView));
            }
        }
    }

    /**
     * Stops and releases the intro animation so no update callbacks arrive after closing; setting
     * the field to null tells show and onClick that the animation is gone.
     */
    private void dismissDialog() {
        this.dialog.dismiss();
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            this.animationView.removeAllUpdateListeners();
            this.animationView.clearAnimation();
            this.animationView = null;
        }
    }

    /**
     * Checks stars 0 through rating. For example, rating 2 checks the first three stars, and
     * rating -1 checks none.
     */
    private void updateStars() {
        int i = 0;
        while (true) {
            CheckableImageView[] checkableImageViewArr = this.stars;
            if (i < checkableImageViewArr.length) {
                checkableImageViewArr[i].setChecked(i <= this.rating);
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Tries the Play Store app first; if that launch throws, it retries with any app that can view
     * the link. A second failure is only printed.
     */
    public static void openStoreListing(Context context) {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=findphone.clap.findmyphone");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=findphone.clap.findmyphone");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void scrollToBottom(NestedScrollView nestedScrollView) {
        // Scrolls over 1000 ms so the submit button comes into view.
        nestedScrollView.smoothScrollTo(0, this.submitButton.getBottom(), 1000);
    }

    /**
     * INVISIBLE keeps the hidden text's space, so the layout does not jump. Submit
     * is enabled only once a star is chosen.
     */
    private void refreshView() {
        if (this.rating < 0) {
            this.ratingText.setVisibility(View.INVISIBLE);
            this.titleText.setVisibility(View.VISIBLE);
        } else {
            this.ratingText.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.INVISIBLE);
            // Example: rating 2 (three stars) shows TITLES[3].
            this.ratingText.setText(TITLES[this.rating + 1]);
        }
        this.image.setImageResource(IMAGES[this.rating + 1]);
        this.submitButton.setEnabled(this.rating >= 0);
        // The button label changes only for a five-star rating, which leads to the store.
        this.submitButton.setText(this.rating == 4 ? R.string.co : R.string.bp);
        updateStars();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // When the intro animation reaches its end, the stars take its place.
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            this.animationView.setVisibility(View.INVISIBLE);
            this.starContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores all clicks once the activity is finishing.
        if (!this.activity.isFinishing()) {
            if (view.getId() == R.id.kr) {
                // Submit is disabled until a star is chosen, so rating is at least 0 beyond this
                // check.
                if (view.isEnabled()) {
                    if (this.rating == 4) {
                        Analytics.logEventWithParam("AppRate", "5stars");
                        openStoreListing(this.activity);
                        this.listener.onFiveStarRating();
                    } else {
                        // Example: rating 1 logs "2stars".
                        Analytics.logEventWithParam("AppRate", (this.rating + 1) + "stars");
                        this.listener.onLowRating();
                    }
                    // The sheet is dismissed only after the listener has been notified.
                    dismissDialog();
                }
            } else if (view.getId() == R.id.n0) {
                // Tapping the animation skips it. It is stopped and cleared right away, and the
                // stars are shown.
                LottieAnimationView lottieAnimationView = this.animationView;
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                    this.animationView.removeAllUpdateListeners();
                    this.animationView.clearAnimation();
                    this.animationView.setVisibility(View.INVISIBLE);
                    this.animationView = null;
                    this.starContainer.setVisibility(View.VISIBLE);
                }
            } else if (view.getTag() instanceof Integer) {
                int newRating = ((Integer) view.getTag()).intValue();
                // Tapping the current star again lowers the rating by one.
                if (newRating == this.rating) {
                    newRating--;
                }
                // Example: with rating 0, tapping the first star again sets -1, which clears the
                // rating and disables submit.
                this.rating = newRating;
                refreshView();
            }
        }
    }

    /**
     * The intro animation plays only if it has not been skipped or released, so it is not
     * restarted after a dismissal.
     */
    public void show() {
        this.dialog.show();
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
        Analytics.logEventWithParam("AppRate", "RateShow");
    }
}
