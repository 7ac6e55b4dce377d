package app.ui5;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.datepicker.F_2;
import com.google.android.material.datepicker.K_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import accounts.listeners.ReflectionHelper;

import app.webview.WebViewUtilsKt;

import faq.model.common.uitoolkit.PdfViewerFragment;
import nb.features.microwebapps.view.CalvaFenFragment;

import java.util.Date;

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
     * Each kind casts target to a different type; a mismatch throws ClassCastException.
     */
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((LoginStatusFragment) target).showPhoneNumber(this.text);
                return;
            }
            case 1: {
                Object[] costs2 = new Object[1];
                com.google.android.material.datepicker.f_2 dateParser = (com.google.android.material.datepicker.f_2) this.target;
                TextInputLayout dateSelector = dateParser.a;
                Context context = dateSelector.getContext();
                String dateInputFormat = context.getString(R.string.mtrl_picker_invalid_format);
                // Spaces become non-breaking so the rejected text is not wrapped mid-value.
                String invalidDateString = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), this.text.replace(' ', '\u00a0'));
                String invalidDateExample = context.getString(R.string.mtrl_picker_invalid_format_example);
                // The example date is formatted with the same formatter used to parse input.
                Date fixedDate = new Date(K_2.d().getTimeInMillis());
                costs2[0] = dateParser.c.format(fixedDate).replace(' ', '\u00a0');
                // The error has three lines: the format message, the rejected text, and a
                // formatted example.
                String target2 = dateInputFormat + "\n" + invalidDateString + "\n" + String.format(invalidDateExample, costs2);
                dateSelector.setError(target2);
                F_2 formatWatcher = (F_2) dateParser;
                formatWatcher.j.getError();
                formatWatcher.k.getClass();
                formatWatcher.i.a();
                return;
            }
            case 2: {
                CrashlyticsCore.d((CrashlyticsCore) this.target, this.text);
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
                WebViewUtilsKt.dispatchEvent(((CalvaFenFragment) target).webView, "native-navigation-completed", detail);
                return;
            }
        }
    }
}
