package app.payment.tokens;

import app.chat.ChatModuleInitializer;

public final class ComponentHolder {
    /**
     * Built once when this class is first initialized, then shared.
     */
    public static final org.koin.core.module.Module instance = Br.a_2.g(new ChatModuleInitializer(4));
}
