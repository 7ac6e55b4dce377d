package app.lazy;

import notice.model.OsiaMessageEnvelope;

//@formatter:off
public interface ProfileProvider {
    /**
     * Same shape as SettingsProvider2, but carrying OsiaMessageEnvelope values.
     */
    F8.n_2<OsiaMessageEnvelope> provide();

    /** The messages, under the name the messages cache's fetcher calls. */
    default F8.n_2<OsiaMessageEnvelope> loadMessages() {
        return provide();
    }
}
