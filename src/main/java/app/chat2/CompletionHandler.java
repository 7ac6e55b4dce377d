package app.chat2;

import java.util.ArrayList;

// Error fallback of one thread page request: the search ends with the threads loaded so far
// instead of failing.
public final class CompletionHandler implements I8.g_2 {
    public final ArrayList results;

    public CompletionHandler(ArrayList results) {
        this.results = results;
    }

    @Override
    public final Object apply_2(Object obj) {
        // The error itself is dropped; results holds every page that arrived before it.
        return this.results;
    }
}
