// Stand-in for TensorFlow Lite Task Library's BaseOptions (org.tensorflow:tensorflow-lite-task-audio), whose served
// artifact ships Android-only native code. No model runs here, so the thread count and GPU choice change nothing.
package org.tensorflow.lite.task.core;

public final class BaseOptions {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setNumThreads(int numThreads) {
            return this;
        }

        public Builder useGpu() {
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions();
        }
    }
}
