package app.chat;

import app.bootstrap.KoinModules;

public final class ChatLogHolder {

    /**
     * Created once when the class initializes and shared by all users.
     */
    public static final org.koin.core.module.Module lazyLogger = Br.a_2.g(new KoinModules(1));

}
