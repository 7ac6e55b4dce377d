/*
 * Contract for a named store that keeps, for each auth context type, an enabled flag, a label, a
 * flags text and a long position, plus a value that is written together with a position.
 */
package app.auth.storage;

import app.auth.token.AuthContextType;

public interface PlaybackStore {
    String getName();

    boolean isEnabled(AuthContextType type);

    String getLabel(AuthContextType type);

    String getFlagsText(AuthContextType type, boolean enabled, boolean hidden);

    void setFlags(AuthContextType type, boolean enabled, boolean hidden);

    long getPosition(AuthContextType type);

    void putPosition(AuthContextType type, long position);

    void putValue(AuthContextType type, String value, long position);
}
