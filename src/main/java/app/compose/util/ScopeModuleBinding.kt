/*
 * Holds a Koin scope qualifier together with one FactoryRegistry module.
 */
package app.compose.util

import app.registry2.FactoryRegistry as a_2
import org.koin.core.qualifier.Qualifier as b_2
class ScopeModuleBinding(
    val scopeQualifier: b_2,
    val module: a_2
)
