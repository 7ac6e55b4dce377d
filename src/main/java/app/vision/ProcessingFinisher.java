/*
 * Ends a frame's analysis on the pipeline's executor by resetting the frame's metadata and handing
 * both maps to the pipeline's listener.
 */
package app.vision;

import app.dispatch3.EventDispatcher;

import java.util.HashMap;

public final class ProcessingFinisher implements Runnable {
    public final HashMap results;
    public final EventDispatcher imageProxy;
    public final HashMap errors;
    public final AnalyzerPipeline processor;

    public ProcessingFinisher(AnalyzerPipeline analyzerPipeline, HashMap hashMap, EventDispatcher eventDispatcher, HashMap hashMap2) {
        this.processor = analyzerPipeline;
        this.results = hashMap;
        this.imageProxy = eventDispatcher;
        this.errors = hashMap2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AnalyzerPipeline analyzerPipeline = this.processor;
        // Runs after analyzeFrom has already closed the frame.
        this.imageProxy.metadata.reset();
        // The results map becomes successes and the errors map becomes failures.
        analyzerPipeline.listener.accept(new AnalyzerPipeline.AnalysisResults(this.results, this.errors));
    }
}
