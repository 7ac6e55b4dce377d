package app.listener;

import savings.SwitchFunction;

public final class ConfigHolder {

    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final org.koin.core.module.Module config = Br.a_2.g(
            new SwitchFunction(1)
    );
}
