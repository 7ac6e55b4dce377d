package app.di4;

public final class CleanerHolder {
    
    /**
     * Built once at class initialisation from ModuleDefinitions(0) and shared through this field.
     */
    public static final org.koin.core.module.Module cleanerLazy = Br.a_2.g(new ModuleDefinitions(0));
}
