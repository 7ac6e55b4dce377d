package app.registry;

import app.common.features.ServiceModules;

public final class ServiceHolder {
    
    /**
     * Built once at class initialisation from ServiceModules(1) and shared through this field.
     */
    public static final org.koin.core.module.Module instance = Br.a_2.g(new ServiceModules(1));
}
