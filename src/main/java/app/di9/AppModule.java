package app.di9;

//@formatter:off
public final class AppModule {

    /**
     * Created once when the class loads and shared through this static field.
     */
    public static final org.koin.core.module.Module module = Br.a_2.g(new ModuleDefinitions(0));

}
