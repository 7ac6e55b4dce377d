package app.di4;

public final class CleanerHolder {
    
    /**
     * Built once at class initialisation from ModuleFactory(0) and shared through this field.
     */
    public static final org.koin.core.module.Module cleanerLazy = app.compose.util.ComposeUtilsKt.createModule(new ModuleFactory(0)).toModule();
}
