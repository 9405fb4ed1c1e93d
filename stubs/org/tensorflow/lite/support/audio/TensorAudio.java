// Stand-in for TensorFlow Lite Support's TensorAudio (org.tensorflow:tensorflow-lite-task-audio), whose served
// artifact ships Android-only native code: a ring buffer of float samples that keeps the newest ones read from an AudioRecord.
package org.tensorflow.lite.support.audio;

import android.media.AudioRecord;

public final class TensorAudio {
    private final float[] samples;
    // Reused on every load: the newest samples read from the record.
    private final float[] chunk;

    private TensorAudio(TensorAudioFormat format, int sampleCounts) {
        samples = new float[sampleCounts * format.getChannels()];
        chunk = new float[samples.length];
    }

    public static TensorAudio create(TensorAudioFormat format, int sampleCounts) {
        return new TensorAudio(format, sampleCounts);
    }

    /** Reads what the record holds now (without blocking) into the buffer; returns the number of samples read. */
    public int load(AudioRecord record) {
        int read = record.read(chunk, 0, chunk.length, AudioRecord.READ_NON_BLOCKING);
        if (read <= 0) {
            return read;
        }
        System.arraycopy(samples, read, samples, 0, samples.length - read);
        System.arraycopy(chunk, 0, samples, samples.length - read, read);
        return read;
    }

    /** The buffered samples, oldest first (what the classifier stand-in scores). */
    public float[] getSamples() {
        // Returns the live array, which the next load overwrites, while the library hands out its
        // samples through getTensorBuffer.
        return samples;
    }

    public static final class TensorAudioFormat {
        private final int channels;

        public TensorAudioFormat(int channels) {
            this.channels = channels;
        }

        public int getChannels() {
            return channels;
        }
    }
}
