/*
 * Holds no aliases: an empty final class whose only constructor is private.
 */
package nb.features.authorisation;

public final class Resources2 {
    private Resources2() {
    }
}
