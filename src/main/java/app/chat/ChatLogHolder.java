package app.chat;

import app.bootstrap.KoinModules;
import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class ChatLogHolder {

    /**
     * Created once when the class initializes and shared by all users.
     */
    public static final FactoryRegistry lazyLogger = ComposeUtilsKt.createModule(new KoinModules(1));

}
