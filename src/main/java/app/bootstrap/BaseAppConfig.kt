/*
 * Final overrides fix flags() to 0 and environment() to "prod" for every subclass, whatever
 * Application is passed.
 */
package app.bootstrap

import android.app.Application
import nb.common.config.AppVariant

abstract class BaseAppConfig : AppVariant() {
    final override fun id(): Int {
        return id
    }

    final override fun flags(): Int {
        return 0
    }

    final override fun environment(context: Application): String {
        return "prod"
    }
}
