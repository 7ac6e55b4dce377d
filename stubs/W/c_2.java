package W;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * CameraX's MlKitAnalyzer (androidx.camera:camera-mlkit-vision, which the registry does not serve,
 * like ML Kit itself) under its minified name: an ImageAnalysis.Analyzer that runs its detectors
 * one after another on each frame, closes the frame and hands the consumer, on the executor, one
 * Result with each detector's value or failure. The ML Kit detectors here find nothing.
 */
public final class c_2 implements ImageAnalysis.Analyzer {
    /** What the detectors gave for one frame. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> throwables;

        public Result(Map<Detector<?>, Object> values, Map<Detector<?>, Throwable> throwables) {
            this.values = values;
            this.throwables = throwables;
        }

        /** The value [detector] gave, or null when it failed or is not one of the analyzer's. */
        public <T> T getValue(Detector<T> detector) {
            return (T) values.get(detector);
        }

        /** Why [detector] failed, or null when it did not. */
        public Throwable getThrowable(Detector<?> detector) {
            return throwables.get(detector);
        }
    }

    private final List<Detector<?>> detectors;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public c_2(List<? extends Detector<?>> detectors, Executor executor, Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void analyze(ImageProxy image) {
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> throwables = new HashMap<>();
        try {
            for (Detector<?> detector : detectors) {
                try {
                    values.put(detector, detector.process(image));
                } catch (RuntimeException e) {
                    throwables.put(detector, e);
                }
            }
        } finally {
            image.close();
        }
        Result result = new Result(values, throwables);
        executor.execute(() -> consumer.accept(result));
    }
}
