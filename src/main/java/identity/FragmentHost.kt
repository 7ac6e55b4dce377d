package identity

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.common.features.FeatureFlags
import edgetoedge.applySystemBarStylesDefault
import org.koin.android.ext.android.get

/**
 * Reports that this fragment's host activity does not implement the callbacks the fragment talks
 * to. The fragment then goes on without them, so this only logs.
 */
fun Fragment.reportMissingListener() {
    val host = activity?.javaClass?.name
    Analytics.logException(
        IllegalStateException("${javaClass.name}: host $host does not implement the fragment's listener"),
        "fragment_listener_missing",
        null
    )
}

/**
 * Sets up [activity]'s window for this full-screen fragment: drawn edge to edge with the default
 * system bar styles, when the feature flags allow it.
 */
fun Fragment.setupWindow(activity: ComponentActivity) {
    applySystemBarStylesDefault(activity, get<FeatureFlags>())
}
