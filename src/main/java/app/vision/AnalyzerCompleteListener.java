/*
 * Finishes one analyzer step for one frame, filing its task's outcome into the frame's shared
 * result or error map under the analyzer, then asks the pipeline to run the next analyzer. This
 * chain makes the analyzers run one after another in list order.
 */
package app.vision;

import app.dispatch3.EventDispatcher;

import android.graphics.Matrix;

import detection.Analyzer;

import tasks.Task;
import tasks.TaskCompleteListener;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

public final class AnalyzerCompleteListener implements TaskCompleteListener {
    /**
     * Error map shared by every step of the same frame; a repeated analyzer overwrites its earlier
     * entry.
     */
    public final HashMap errors;
    public final EventDispatcher imageProxy;
    public final int index;
    public final Matrix matrix;
    public final HashMap results;
    public final Analyzer analyzer;
    public final AnalyzerPipeline processor;

    public AnalyzerCompleteListener(AnalyzerPipeline analyzerPipeline, HashMap hashMap, Analyzer analyzer, HashMap hashMap2, EventDispatcher eventDispatcher, int i, Matrix matrix) {
        this.processor = analyzerPipeline;
        this.errors = hashMap;
        this.analyzer = analyzer;
        this.results = hashMap2;
        this.imageProxy = eventDispatcher;
        this.index = i;
        this.matrix = matrix;
    }

    @Override // tasks.TaskCompleteListener
    public final void onComplete(Task task) {
        AnalyzerPipeline analyzerPipeline = this.processor;
        Analyzer analyzer = this.analyzer;
        HashMap hashMap = this.results;
        HashMap hashMap2 = this.errors;
        // Cancellation is checked before success, so a canceled task is always filed as an error
        // with a fresh CancellationException.
        if (task.isCanceled()) {
            hashMap2.put(analyzer, new CancellationException("The task is canceled."));
        } else if (task.isSuccessful()) {
            hashMap.put(analyzer, task.getResult());
        } else {
            hashMap2.put(analyzer, task.getException());
        }
        // Continues with the next index even after a failure, so one failing analyzer never stops
        // the others.
        analyzerPipeline.analyzeFrom(this.imageProxy, this.index + 1, this.matrix, hashMap, hashMap2);
    }
}
