/*
 * Single shared ConfigProvider, reached through INSTANCE; it declares nothing else.
 */
package app.platform.util;

public final class DefaultConfigProvider implements ConfigProvider {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();
}
