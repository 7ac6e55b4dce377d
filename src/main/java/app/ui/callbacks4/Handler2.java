package app.ui.callbacks4;

import app.widget.watchlist.FetchItemsContinuation;

public interface Handler2 {
    /**
     * Returns Object, so callers must cast the result to the type they expect.
     */
    Object handle(final FetchItemsContinuation fetchItemsContinuation);
}
