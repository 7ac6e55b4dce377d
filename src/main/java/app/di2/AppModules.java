package app.di2;


public final class AppModules {
    /**
     * Built once, at class initialisation, from DiModuleFunction with argument 0.
     */
    public static final org.koin.core.module.Module module = Br.a_2.g((kotlin.jvm.functions.Function1) new DiModuleFunction(0));
}
