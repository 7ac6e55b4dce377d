/*
 * Holds the context, deep-link handler, feature flags, remote config and app variant together, all
 * set once at construction.
 */
package app.bootstrap

import android.content.Context
import app.common.features.FeatureFlags
import app.deeplink.ResultHandler
import app.remoteconfig.ItemStore
import nb.common.config.AppVariant

public class AppDependencies(
    public final val context: Context?,
    public final val deeplinkLauncher: ResultHandler,
    public final val features: FeatureFlags,
    public final val remoteConfig: ItemStore,
    public final val variant: AppVariant
)
