// Stand-in for TensorFlow Lite Support's Category (org.tensorflow:tensorflow-lite-task-audio): one scored class.
package org.tensorflow.lite.support.label;

/**
 * Has no label or display name, unlike the library's.
 */
public final class Category {
    private final int index;
    private final float score;

    public Category(int index, float score) {
        this.index = index;
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public float getScore() {
        return score;
    }
}
