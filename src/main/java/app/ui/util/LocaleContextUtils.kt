/*
 * Builds contexts whose resources use the locale of an AppVariant. wrapServiceContext changes only
 * the returned context. applyVariantLocale also changes the process-wide default Locale before it
 * returns a context.
 */
package app.ui.util

import android.app.Service
import android.content.Context
import android.content.res.Configuration
import nb.common.config.AppVariant
import java.util.Locale

/**
 * Контекст для произвольной локали
 */
object LocaleContextUtils {
    @JvmStatic
    fun wrapServiceContext(variant: AppVariant, context: Service): Context =
        if (!variant.overridesLocale) {
            context
        } else {
            val targetLocale = variant.locale

            val configuration: Configuration = context.resources.configuration

            // Copying into a new Configuration leaves the service's own resources configuration
            // unchanged.
            val newConfiguration = Configuration()
            newConfiguration.setTo(configuration)
            newConfiguration.setLocale(targetLocale)
            context.createConfigurationContext(newConfiguration)
        }

    @JvmStatic
    fun applyVariantLocale(context: Context, variant: AppVariant): Context {
        val targetLocale = variant.locale

        // Sets the JVM default locale, so formatting everywhere in the process follows the variant
        // from then on.
        if (targetLocale != Locale.getDefault() && targetLocale != null) {
            Locale.setDefault(targetLocale)
            // requires Android API 24+
            Locale.setDefault(Locale.Category.DISPLAY, targetLocale)
            Locale.setDefault(Locale.Category.FORMAT, targetLocale)
        }

        val configuration: Configuration = context.resources.configuration

        // A new context is created only when the variant locale differs from the first configured
        // locale; otherwise the same context comes back.
        if (targetLocale != configuration.locales.get(0)) {
            val newConfiguration = Configuration()
            newConfiguration.setTo(configuration)
            newConfiguration.setLocale(targetLocale)
            return context.createConfigurationContext(newConfiguration)
        }
        return context
    }
}
