package app.http;

import app.consent.ConsentDispatcher;

public abstract class ApiHolder {
    /**
     * A single ConsentDispatcher created when the class loads and shared by every caller.
     */
    public static final ConsentDispatcher instance = new ConsentDispatcher();
}
