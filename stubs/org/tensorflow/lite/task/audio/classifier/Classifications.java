// Stand-in for TensorFlow Lite Task Library's Classifications (org.tensorflow:tensorflow-lite-task-audio):
// the scored classes of one classification head.
package org.tensorflow.lite.task.audio.classifier;

import java.util.List;

import org.tensorflow.lite.support.label.Category;

/**
 * Has no head index or head name, unlike the library's.
 */
public final class Classifications {
    private final List<Category> categories;

    public Classifications(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
