package consent

import app.ui6.CrashReportingControl
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Crash reporting through Firebase Crashlytics, switched as the user's consent changes. */
class CrashlyticsReportingControl : CrashReportingControl {

    override fun setEnabled(enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    override fun clear() {
        FirebaseCrashlytics.getInstance().deleteUnsentReports()
    }
}
