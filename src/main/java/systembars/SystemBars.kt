package systembars

import androidx.activity.ComponentActivity
import app.common.features.FeatureFlags
import app.ui.padding2.applySystemBarStyles

/** Draws [activity] edge to edge with the default bar styles, when [features] allow it. */
fun applySystemBarStylesDefault(activity: ComponentActivity, features: FeatureFlags) =
    activity.applySystemBarStyles(features)

/** Draws this activity edge to edge with the default bar styles, when [features] allow it. */
@JvmName("applySystemBarStylesDefaultOfThis")
fun ComponentActivity.applySystemBarStylesDefault(features: FeatureFlags) =
    applySystemBarStyles(features)
