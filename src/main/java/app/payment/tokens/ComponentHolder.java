package app.payment.tokens;

import app.chat.ChatModuleInitializer;
import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class ComponentHolder {
    /**
     * Built once when this class is first initialized, then shared.
     */
    public static final FactoryRegistry instance = ComposeUtilsKt.createModule(new ChatModuleInitializer(4));
}
