package app.platform.util;

/**
 * Marks a supplier of the platform's default configuration; {@link DefaultConfigProvider} is the
 * shared stateless one.
 */
public interface ConfigProvider {
}
