/*
 * Runnable whose kind picks one of two UI actions on the objects stored as first and second: kind
 * 0 has an info view holder announce an info message for accessibility, and every other kind
 * clears a drawable's tint and dims the scan overlay of an EmbeddedScanningView.
 */
package app.chat.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import nb.features.payment.scanning.views.EmbeddedScanningView;
import textchat.items.ChatEvent;
import textchat.items.InfoMessageItem;

public final class AccessibilityRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AccessibilityRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 needs second to be an InfoMessageItem; any other ChatEvent fails the cast
            // with ClassCastException.
            case 0:
                ((InfoViewHolder) this.first).getInfoText().announceForAccessibility(((InfoMessageItem) ((ChatEvent) this.second)).getMessage());
                return;
            default:
                Drawable drawable = (Drawable) this.first;
                // A null drawable is skipped, but second must still be an EmbeddedScanningView.
                if (drawable != null) {
                    int i = EmbeddedScanningView.VISIBLE;
                    drawable.setTintList(null);
                }
                View view = ((EmbeddedScanningView) this.second).scanOverlay;
                // Without an overlay view the alpha step is skipped.
                if (view != null) {
                    view.setAlpha(0.1f);
                    return;
                }
                return;
        }
    }
}
