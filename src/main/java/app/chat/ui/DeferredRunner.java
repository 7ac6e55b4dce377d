package app.chat.ui;

import app.webview.WebViewUtilsKt;
import nb.features.microwebapps.view.CalvaFenFragment;
import textchat.items.ChatEvent;
import textchat.items.SmallInfoItem;

/**
 * Runnable with two branches picked by kind; each casts first and second to its own types.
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
            // Kind 2 (kinds 1 and above 2 are library arms, see DeferredRunnerLibraryArms).
            default:
                ((CalvaFenFragment) this.first).webViewUtil.scanPaymentCompleted(((CalvaFenFragment) this.first).webView, (String) this.second);
                WebViewUtilsKt.dispatchWindowEvent(((CalvaFenFragment) this.first).webView, "native-scan-payment-completed", (String) this.second);
                return;
        }
    }
}
