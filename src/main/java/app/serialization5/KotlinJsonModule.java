package app.serialization5;

import app.payment.tokens.TokenFetcher;

public final class KotlinJsonModule extends TokenFetcher {
    /**
     * Created once when the class is first loaded and shared by every caller.
     */
    public static final KotlinJsonModule INSTANCE;
    static {
        INSTANCE = new KotlinJsonModule();
    }
}
