/*
 * Rejects a null string with an IllegalArgumentException that has no message; any other string is
 * accepted without effect.
 */
package savings;

public final class NullChecks {
    public static final void checkNotNull(String field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
    }
}
