package enums;

import nb.common.config.AppVariant;

/**
 * An enum constant whose JSON name depends on the app variant (see
 * app.json2.ConfiguredEnumAdapterFactory).
 */
public interface ConfigurableEnum {
    String nameFor(AppVariant variant);
}
