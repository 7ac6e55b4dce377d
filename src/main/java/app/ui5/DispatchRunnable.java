package app.ui5;

import accounts.listeners.ReflectionHelper;

import app.webview.WebViewUtilsKt;

import faq.model.common.uitoolkit.PdfViewerFragment;
import nb.features.microwebapps.view.CalvaFenFragment;


public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;

    public DispatchRunnable(Object target, int kind, String str) {
        this.kind = kind;
        this.target = target;
        this.text = str;
    }

    /**
     * Always kind 4, which falls to the default branch and needs a CalvaFenFragment target.
     */
    public DispatchRunnable(String faxId, CalvaFenFragment fragment) {
        this.kind = 4;
        this.text = faxId;
        this.target = fragment;
    }

    /**
     * Each kind casts target to a different type; a mismatch throws ClassCastException. (Kinds 1
     * and 2, merged in by R8 from Material's date picker and Crashlytics, are kept in
     * DispatchRunnableLibraryArms.java.)
     */
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((LoginStatusFragment) target).showPhoneNumber(this.text);
                return;
            }
            case 3: {
                ((PdfViewerFragment) this.target).showError(this.text);
                return;
            }
            default: {
                String detail;
                String error = this.text;
                // A null text sends the empty object {} as the event detail.
                if (error != null) {
                    detail = ReflectionHelper.format("{ error: \"", error, "\" }");
                } else {
                    detail = "{}";
                }
                WebViewUtilsKt.dispatchWindowEvent(((CalvaFenFragment) target).webView, "native-navigation-completed", detail);
                return;
            }
        }
    }
}
