package app.listener;

import savings.SwitchFunction;

public final class ConfigHolder {

    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final wr.a_2 config = Br.a_2.g(
            new SwitchFunction(1)
    );
}
