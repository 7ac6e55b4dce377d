/*
 * Runs a list of image analyzers over one frame, one at a time, gathering each analyzer's result
 * or error in two maps. analyzeFrom starts an analyzer, and AnalyzerCompleteListener calls it
 * again with the next index once that analyzer's task completes. After the last analyzer,
 * ProcessingFinisher delivers both maps to the listener on the executor. computeTargetSize picks
 * the largest frame size any analyzer needs.
 */
package app.vision;

import app.dispatch3.EventDispatcher;

import android.graphics.Matrix;
import android.media.Image;
import android.util.Size;

import detection.Analyzer;

import tasks.PendingTask;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import scanner.DetectionResultConsumer;

public final class AnalyzerPipeline {
    /**
     * Smallest size computeTargetSize can return, used when no analyzer asks for more.
     */
    public static final Size defaultSize = new Size(480, 360);
    public final ArrayList analyzers;
    public final Executor executor;
    public final DetectionResultConsumer listener;
    public final int mode;
    public Matrix transform;

    /**
     * Carries results by analyzer in successes and errors by analyzer in failures.
     */
    public static final class AnalysisResults {
        public final HashMap failures;
        public final HashMap successes;

        public AnalysisResults(HashMap hashMap, HashMap hashMap2) {
            this.successes = hashMap;
            this.failures = hashMap2;
        }
    }

    public AnalyzerPipeline(List list, Executor executor, DetectionResultConsumer detectionResultConsumer) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Rejects any analyzer whose coordinate system is 7, before any state is set.
            Preconditions.checkArgument(((Analyzer) it.next()).getCoordinateSystem() != 7, "Segmentation only works with COORDINATE_SYSTEM_ORIGINAL");
        }
        // A copy, so later changes to the caller's list do not alter the pipeline.
        ArrayList arrayList = new ArrayList(list);
        this.analyzers = arrayList;
        this.mode = 1;
        this.listener = detectionResultConsumer;
        this.executor = executor;
    }

    // Runs the analyzer at index i and then the following ones, collecting results and errors.
    public final void analyzeFrom(EventDispatcher eventDispatcher, int i, Matrix matrix, HashMap hashMap, HashMap hashMap2) {
        Image image = eventDispatcher.wrapped.getImage();
        // Without an image the frame is closed and the listener is not called.
        if (image == null) {
            eventDispatcher.close();
            return;
        }
        // Past the last analyzer the frame is closed and results go out; with an empty list this
        // happens on the first call, at index 0.
        if (i > this.analyzers.size() - 1) {
            eventDispatcher.close();
            this.executor.execute(new ProcessingFinisher(this, hashMap, eventDispatcher, hashMap2));
            return;
        }
        Analyzer analyzer = (Analyzer) this.analyzers.get(i);
        int rotationDegrees = eventDispatcher.metadata.getRotationDegrees();
        PendingTask analyze;
        try {
            analyze = analyzer.analyze(image, rotationDegrees, matrix);
        } catch (Exception e) {
            hashMap2.put(analyzer, new RuntimeException("Failed to process the image.", e));
            analyzeFrom(eventDispatcher, i + 1, matrix, hashMap, hashMap2);
            return;
        }
        // The listener runs on the pipeline's executor and carries the index so it can resume at i
        // + 1.
        analyze.addOnCompleteListener(this.executor, new AnalyzerCompleteListener(this, hashMap2, analyzer, hashMap, eventDispatcher, i, matrix));
    }

    /**
     * Returns the largest area asked for: with coordinate systems 2 and 4 it compares 172800
     * against 921600 and returns 1280 by 720.
     */
    public final Size computeTargetSize() {
        Iterator it = this.analyzers.iterator();
        Size size = defaultSize;
        Size size2 = size;
        while (it.hasNext()) {
            int coordinateSystem = ((Analyzer) it.next()).getCoordinateSystem();
            Size size3;
            // Only coordinate systems 1 and 4 need 1280 by 720; every other one gets the default.
            if (coordinateSystem != 1 && coordinateSystem != 4) {
                size3 = size;
            } else {
                size3 = new Size(1280, 720);
            }
            // Strictly larger area wins, so on a tie the earlier size stays.
            if (size3.getWidth() * size3.getHeight() > size2.getWidth() * size2.getHeight()) {
                size2 = size3;
            }
        }
        return size2;
    }
}
