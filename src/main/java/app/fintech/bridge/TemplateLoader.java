package app.fintech.bridge;

import android.net.Uri;
import android.os.AsyncTask;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Loads and caches the page template of the bridge's web views. The template is kept in a file
 * (cachePath, set by the first BridgeView) and fetched again from the bridge's base url when it is
 * missing or stale; views waiting for it subscribe and get it handed to their callback.
 */
public final class TemplateLoader {

    /** Where the template stands. BridgeView switches on the ordinals, so the order is fixed. */
    public enum State {
        uninitialized,
        empty,
        initializing,
        updating,
        available,
        stale
    }

    /** The state and the template (null while none is had). */
    public static final class CacheEntry {
        public final State status;
        public final BridgeContent content;

        public CacheEntry(State status, BridgeContent content) {
            this.status = status;
            this.content = content;
        }
    }

    /**
     * A view waiting for the fetch. cachedShown is true when the view already shows the cached
     * template's preview, so a failed fetch still hands it the cached template.
     */
    public static final class Subscriber {
        public final Consumer<Object> callback;
        public final boolean cachedShown;

        public Subscriber(Consumer<Object> callback, boolean cachedShown) {
            this.callback = callback;
            this.cachedShown = cachedShown;
        }
    }

    public final TokenManager manager;
    public final Uri baseUrl;
    public String cachePath;
    public CacheEntry entry = new CacheEntry(State.uninitialized, null);
    public final ArrayList<Subscriber> subscribers = new ArrayList<>();
    public AsyncTask task;

    public TemplateLoader(TokenManager manager, String baseUrl) {
        this.manager = manager;
        this.baseUrl = Uri.parse(baseUrl);
    }

    /**
     * Fetches the template, sending the cached one's etag so that an unchanged template is not
     * sent again, and writes a new one to the cache file. The result replaces the entry and goes
     * to every subscriber: the new template, else the cached one (stale), else none (empty).
     */
    public final class FetchTask extends AsyncTask<CacheEntry, Void, CacheEntry> {

        @Override
        protected CacheEntry doInBackground(CacheEntry... entries) {
            BridgeContent cached = entries.length > 0 ? entries[0].content : null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(baseUrl.buildUpon().appendPath("template.json").build().toString());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (cached != null) {
                    connection.setRequestProperty("If-None-Match", cached.etag);
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_MODIFIED && cached != null) {
                    if (cachePath != null) {
                        new File(cachePath).setLastModified(System.currentTimeMillis());
                    }
                    return new CacheEntry(State.available, new BridgeContent(cached, new Date()));
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    return failed(cached);
                }
                StringBuilder builder = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                        builder.append('\n');
                    }
                }
                JSONObject json = new JSONObject(builder.toString());
                if (!json.has("etag")) {
                    String etag = connection.getHeaderField("ETag");
                    json.put("etag", etag == null ? "" : etag);
                }
                BridgeContent content = new BridgeContent(json, new Date());
                if (cachePath != null) {
                    File file = new File(cachePath);
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    try (Writer writer = new FileWriter(file)) {
                        writer.write(json.toString());
                    } catch (Exception e) {
                        // The template is still used; only the next start has to fetch it again.
                    }
                }
                return new CacheEntry(State.available, content);
            } catch (Exception e) {
                return failed(cached);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private CacheEntry failed(BridgeContent cached) {
            return cached == null ? new CacheEntry(State.empty, null) : new CacheEntry(State.stale, cached);
        }

        @Override
        protected void onPostExecute(CacheEntry result) {
            entry = result;
            task = null;
            ArrayList<Subscriber> waiting = new ArrayList<>(subscribers);
            subscribers.clear();
            for (Subscriber subscriber : waiting) {
                try {
                    subscriber.callback.accept(result.content);
                } catch (Throwable e) {
                    // One failing view does not keep the others from their template.
                }
            }
        }
    }
}
