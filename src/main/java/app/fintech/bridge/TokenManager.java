/*
 * Process-wide holder, created lazily by getInstance, that fetches a token for pendingKey through
 * a pluggable TokenFetcher and pushes the resulting JwtToken to every BridgeView in views that is
 * still reachable. A generation counter is bumped on each new fetch and on each reset, and every
 * TokenCallback captures the value current when it was built, so only the response to the latest
 * request is applied. The fetching flag stops a second fetch from starting while one is
 * outstanding.
 */
package app.fintech.bridge;

import com.cytezo.fintechbridge.BridgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class TokenManager {
    public static TokenManager instance;
    public String endpoint2;
    public boolean connected;
    public boolean loading;
    public Map<String, String> headers;
    public BridgeInterceptor interceptor;
    public TemplateLoader listener;
    public TokenFetcher fetcher;
    public boolean endpoint = false;
    public final ArrayList<WeakReference<BridgeView>> views = new ArrayList<>();
    public JwtToken token = null;
    public String pendingKey = null;
    public int generation = 0;
    public boolean fetching = false;

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public final void refreshToken() {
        // With no registered views the state is reset, and bumping generation turns any in-flight
        // callback stale.
        if (views.isEmpty()) {
            generation++;
            fetching = false;
            token = null;
            return;
        }

        final String iss = pendingKey;
        // A missing key or fetcher, or a fetch already in flight, makes this call a no-op.
        if (iss == null || fetcher == null || fetching) return;
        fetching = true;
        generation++;
        fetcher.fetchToken(iss, new TokenCallback());
    }

    public interface TokenFetcher {
        void fetchToken(String endpoint, TokenCallback callback);
    }

    public final class TokenCallback {
        public final int generation;

        public TokenCallback() {
            this.generation = TokenManager.this.generation;
        }

        public final void onTokenReceived(final String tokenStr) {
            // Responses to superseded requests are ignored.
            if (generation != TokenManager.this.generation) {
                return;
            }

            // Cleared by a matching response or an empty-view reset; stale responses leave the flag
            // as it is.
            fetching = false;

            if (tokenStr == null) {
                token = null;
            } else {
                token = new JwtToken(tokenStr);
            }

            for (WeakReference<BridgeView> ref : views) {
                BridgeView view = ref.get();
                if (view != null) {
                    view.setToken(token);
                }
            }
        }
    }
}
