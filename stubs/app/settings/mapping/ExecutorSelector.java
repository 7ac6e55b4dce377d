package app.settings.mapping;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * ML Kit's ExecutorSelector (ML Kit is not on the build path): a provides the executor a detector
 * runs its work on when the caller gives none.
 */
public final class ExecutorSelector {
    public final Provider<Executor> a;

    public ExecutorSelector(Provider<Executor> provider) {
        this.a = provider;
    }
}
