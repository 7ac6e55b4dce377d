package app.http;

import com.google.gson.Gson;

public abstract class ApiHolder {
    /**
     * A single ApiService (json2.ApiService, the app's Gson) created when the class loads and shared by every caller.
     */
    public static final Gson instance = new Gson();
}
