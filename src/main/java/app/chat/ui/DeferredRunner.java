package app.chat.ui;

import app.webview.WebViewUtilsKt;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import kotlin.Unit;
import nb.features.microwebapps.view.CalvaFenFragment;
import textchat.items.ChatEvent;
import textchat.items.SmallInfoItem;

/**
 * Runnable with four branches picked by kind; each casts first and second to its own types.
 */
public final class DeferredRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredRunner(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 needs second to be a SmallInfoItem.
            case 0:
                ((SmallInfoViewHolder) this.first).smallInfoText.announceForAccessibility(((SmallInfoItem) ((ChatEvent) this.second)).getInfo());
                return;
            case 1:
                CrashlyticsCore.j((CrashlyticsCore) this.first, (SettingsProvider) this.second);
                return;
            case 2:
                ((CalvaFenFragment) this.first).webViewUtil.scanPaymentCompleted(((CalvaFenFragment) this.first).webView, (String) this.second);
                WebViewUtilsKt.dispatchWindowEvent(((CalvaFenFragment) this.first).webView, "native-scan-payment-completed", (String) this.second);
                return;
            // Every kind above 2 lands here and passes Unit as the second argument.
            default:
                ((g9.l_2) this.first).D((h9.d_2) this.second, Unit.INSTANCE);
                return;
        }
    }
}
