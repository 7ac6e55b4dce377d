/*
 * Holds one static Koin module, built once on class load from AppModuleDefinition(0).
 */
package app.modules;

public final class ModuleHolder {
    public static final org.koin.core.module.Module module = app.compose.util.ComposeUtilsKt.createModule(new AppModuleDefinition(0)).toModule();
}
