package app.di;


public final class ServiceRegistry {
    /**
     * Created once, when this class is first used.
     */
    public static final org.koin.core.module.Module registry = Br.a_2.g((kotlin.jvm.functions.Function1) new ModuleDefinitions(0));
}
