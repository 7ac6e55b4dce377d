package app.payment.tokens;

import app.di8.ModuleConfigurer;

public final class ServiceHolder {
    /**
     * Built once when this class is first initialized, then shared.
     */
    public static final org.koin.core.module.Module instance = Br.a_2.g(new ModuleConfigurer(1));
}
