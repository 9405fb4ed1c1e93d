// Stand-in for TensorFlow Lite Task Library's AudioClassifier (org.tensorflow:tensorflow-lite-task-audio), whose served
// artifact ships Android-only native code. It loads no model: it records 16 kHz mono float audio and scores one class,
// the clap (index 56 of the model's label map), from the samples: a short loud transient against the level before it.
package org.tensorflow.lite.task.audio.classifier;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Collections;
import java.util.List;

import org.tensorflow.lite.support.audio.TensorAudio;
import org.tensorflow.lite.support.audio.TensorAudio.TensorAudioFormat;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.core.BaseOptions;

public final class AudioClassifier {
    private static final int CLAP_INDEX = 56;
    private static final int SAMPLE_RATE = 16000;
    private static final int INPUT_SAMPLES = 15600;
    // 10 ms frames; the level before a frame is taken over the 500 ms before it
    private static final int FRAME = 160;
    private static final int HISTORY_FRAMES = 50;
    // A clap is loud (frame RMS) and short: back under a quarter of its level within 150 ms
    private static final float MIN_LEVEL = 0.05f;
    private static final int DECAY_FRAMES = 15;
    private static final float NOISE_FLOOR = 0.001f;

    private final TensorAudioFormat format = new TensorAudioFormat(1);

    private AudioClassifier() {
    }

    /**
     * Never reads modelPath or options, so a missing model file raises nothing here, while the
     * library's factory throws IOException.
     */
    public static AudioClassifier createFromFileAndOptions(Context context, String modelPath, AudioClassifierOptions options) {
        return new AudioClassifier();
    }

    public TensorAudioFormat getRequiredTensorAudioFormat() {
        return format;
    }

    public long getRequiredInputBufferSize() {
        return (long) INPUT_SAMPLES * format.getChannels();
    }

    public AudioRecord createAudioRecord() {
        int bufferSize = Math.max(
                AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT),
                INPUT_SAMPLES * 4 * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("AudioRecord failed to initialize");
        }
        return record;
    }

    /**
     * Always returns one head holding one category, while the library runs the model and scores
     * every class of its label map.
     */
    public List<Classifications> classify(TensorAudio audio) {
        float[] samples = audio.getSamples();
        int frames = samples.length / FRAME;
        float[] level = new float[frames];
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) {
                sum += samples[i] * samples[i];
            }
            level[f] = (float) Math.sqrt(sum / FRAME);
        }
        float best = 0f;
        for (int f = 1; f + DECAY_FRAMES < frames; f++) {
            if (level[f] < MIN_LEVEL || !decays(level, f)) {
                continue;
            }
            float before = 0f;
            int from = Math.max(0, f - HISTORY_FRAMES);
            for (int g = from; g < f; g++) {
                before += level[g];
            }
            before /= (f - from);
            // A hundredfold rise scores 1, a tenfold one 0.5
            float score = (float) (Math.log10(level[f] / (before + NOISE_FLOOR)) / 2.0);
            best = Math.max(best, Math.min(1f, score));
        }
        Category clap = new Category(CLAP_INDEX, best);
        return Collections.singletonList(new Classifications(Collections.singletonList(clap)));
    }

    /** Holds no model or interpreter, so there is nothing to free. */
    public void close() {
    }

    private static boolean decays(float[] level, int f) {
        for (int g = f + 1; g <= f + DECAY_FRAMES; g++) {
            if (level[g] < level[f] / 4) {
                return true;
            }
        }
        return false;
    }

    public static final class AudioClassifierOptions {

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public AudioClassifierOptions build() {
                return new AudioClassifierOptions();
            }
        }
    }
}
