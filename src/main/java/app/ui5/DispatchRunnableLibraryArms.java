// Arms of app.ui5.DispatchRunnable merged in by R8 from library internals, moved out verbatim because they compile
// only inside those libraries: kind 1 is Material's date picker text-field watcher showing the invalid-format error
// (com.google.android.material.datepicker.f_2/F_2/K_2 are its minified DateFormatTextWatcher and UtcDates), kind 2 is
// Firebase Crashlytics' CrashlyticsCore logging a message. Nothing builds DispatchRunnable with kind 1 or 2.
package app.ui5;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.datepicker.F_2;
import com.google.android.material.datepicker.K_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.Date;

final class DispatchRunnableLibraryArms {
    private DispatchRunnableLibraryArms() {
    }

    /** DispatchRunnable's kind 1; [target] and [text] are the runnable's. */
    static void kind1(Object target, String text) {
            {
                Object[] costs2 = new Object[1];
                com.google.android.material.datepicker.f_2 dateParser = (com.google.android.material.datepicker.f_2) target;
                TextInputLayout dateSelector = dateParser.a;
                Context context = dateSelector.getContext();
                String dateInputFormat = context.getString(R.string.mtrl_picker_invalid_format);
                // Spaces become non-breaking so the rejected text is not wrapped mid-value.
                String invalidDateString = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), text.replace(' ', '\u00a0'));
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
    }

    /** DispatchRunnable's kind 2. */
    static void kind2(Object target, String text) {
            {
                CrashlyticsCore.d((CrashlyticsCore) target, text);
                return;
            }
    }
}
