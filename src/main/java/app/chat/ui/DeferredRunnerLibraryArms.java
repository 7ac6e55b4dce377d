// Arms of app.chat.ui.DeferredRunner merged in by R8 from library internals, moved out verbatim because they compile
// only inside those libraries: kind 1 (Firebase Crashlytics' CrashlyticsCore running its settings task, the minified
// static j) and every kind above 2 (kotlinx.coroutines resuming a minified dispatched continuation g9.l_2 with Unit).
// No app code builds DeferredRunner with these kinds.
package app.chat.ui;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import kotlin.Unit;

final class DeferredRunnerLibraryArms {
    private DeferredRunnerLibraryArms() {
    }

    /** DeferredRunner kind 1, on its first and second. */
    static void run1(Object first, Object second) {
                CrashlyticsCore.j((CrashlyticsCore) first, (SettingsProvider) second);
                return;
    }

    /** DeferredRunner kinds above 2, on its first and second. */
    static void runDefault(Object first, Object second) {
                ((g9.l_2) first).D((h9.d_2) second, Unit.INSTANCE);
                return;
    }
}
