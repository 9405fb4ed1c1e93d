/*
 * PromptHelper passes one of these, and its low-rating branch opens the feedback mail chooser.
 */
package app.rating;

/** What the rating dialog reports on submit. */
public interface RateListener {
    void onFiveStarRating();

    void onLowRating();
}
