/*
 * Three boolean feature queries; implementations decide what each one reports.
 */
package app.feature;

public interface FeatureFlags {
    boolean isEnabled();
    boolean isActive();
    boolean isAvailable();
}
