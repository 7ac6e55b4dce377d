package app.dispatch4

import app.insights.InsightsService
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass

/**
 * Handles the insights screens' requests through [insightsService]; Koin builds one per app
 * (see CoreDependencyDefinitions). Its companion holds the parameter check that the Koin
 * definitions run before each lookup.
 */
class InsightsErrorHandler(val insightsService: InsightsService) {

    companion object {
        /**
         * Checks that the definition's scope and parameters are present (each named for the
         * error message) and returns the Kotlin class to look up.
         */
        @JvmStatic
        fun classOf(scope: Any?, scopeName: String?, definitionParameters: Any?, parametersName: String?, javaClass: Class<*>): KClass<*> {
            Intrinsics.checkNotNullParameter(scope, scopeName)
            Intrinsics.checkNotNullParameter(definitionParameters, parametersName)
            return javaClass.kotlin
        }
    }
}
