/*
 * Builds one Koin module at class load from FunctionDispatcher(1) and shares it as instance.
 */
package app.pipeline;

import app.dispatch7.FunctionDispatcher;

public final class PipelineHolder {
    
    public static final org.koin.core.module.Module instance = app.compose.util.ComposeUtilsKt.createModule(new FunctionDispatcher(1)).toModule();
}
