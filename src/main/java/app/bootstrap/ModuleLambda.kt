package app.bootstrap

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.cydalia.nb.NbApplication
import org.koin.core.logger.Level
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.module.Module

class ModuleLambda(val caseId: Int, val primary: Any?, val secondary: Any?) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                // The application's startKoin block.
                val koinApplication = arg as KoinApplication
                // Koin logs only errors, to Logcat (the release build strips the log calls, so the
                // decompiled logger, app.logging.ConsoleLogger, discards them).
                koinApplication.androidLogger(Level.ERROR)
                // The application is declared as the Android Context (Koin logs
                // "[init] declare Android Context" at INFO) before the other modules load.
                koinApplication.androidContext(primary as NbApplication)
                // Set before loading the remaining modules, so they may replace earlier
                // definitions. Koin times the loading ("Started N definitions in X ms") at INFO.
                koinApplication.allowOverride(true)
                val modules = (secondary as ArrayList<*>).map { it as Module }
                koinApplication.modules(modules)

                return Unit
            }
            else -> {
                val builder = arg as NavOptionsBuilder
                // No transition animation (as di9.ModuleDefinitions' AnimBuilder lambda); the pop
                // animations stay unset.
                builder.anim {
                    enter = 0
                    exit = 0
                }

                val destination = primary as NavDestination
                if (destination is NavGraph) {
                    val controller = secondary as NavController
                    // Pop up to the graph's start destination unless the hierarchy of this graph
                    // contains the current destination's parent. With no current destination, the
                    // pop-up-to below always applies.
                    val current = controller.currentDestination
                    val found = current != null && destination.hierarchy.any { it == current.parent }
                    if (!found) {
                        val startDestinationId = controller.graph.findStartDestination().id
                        builder.popUpTo(startDestinationId) {
                            inclusive = true
                        }
                    }
                }

                return Unit
            }
        }
    }
}
