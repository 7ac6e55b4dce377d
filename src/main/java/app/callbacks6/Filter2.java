/*
 * Boolean predicate over Facts: matches reports whether the given facts pass.
 */
package app.callbacks6;

public interface Filter2 {
    public boolean matches(Facts facts);
}
