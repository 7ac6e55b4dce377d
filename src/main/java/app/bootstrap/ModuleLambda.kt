package app.bootstrap

import app.di9.ModuleDefinitions
import com.cydalia.nb.NbApplication
import koin.KoinApplication
import app.logging.ConsoleLogger
import app.logging2.LogLevel
import app.compose.util.createModule
import navgraph.DestinationFunctions
import navgraph.GraphFunctions
import navoptions.AnimationConfig
import navoptions.PopUpToBuilder
import navoptions.PopUpToOptionsBuilder
import text.StringBuilders
import transitions.TransitionAnimations
import kotlin.time.TimeSource

class ModuleLambda(val caseId: Int, val primary: Any?, val secondary: Any?) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val koinApplication = arg as KoinApplication
                val errorLevel = LogLevel.ERROR
                val koin = koinApplication.koin
                // Both INFO checks below compare against the level set here. They only log, and
                // only time the loading, when ERROR orders at or below INFO.
                koin.logger = ConsoleLogger(errorLevel)
                val application = primary as NbApplication
                val infoLevel = LogLevel.INFO
                if ((koin.logger.level as LogLevel) <= infoLevel) {
                    koin.logger.display(infoLevel, "[init] declare Android Context")
                }
                // The context module is loaded with override allowed before the flag is set on the
                // application.
                koin.loadModules(listOf(createModule(ModuleDefinitions(8, application))), true)
                // This is set before loading the remaining modules, so they may replace earlier
                // definitions.
                koinApplication.allowOverride = true
                val modules = secondary as ArrayList<*>
                if ((koin.logger.level as LogLevel) <= infoLevel) {
                    val mark = TimeSource.Monotonic.markNow()
                    koin.loadModules(modules, koinApplication.allowOverride)
                    val elapsed = mark.elapsedNow()
                    val size = koin.registry.definitions.size
                    koin.logger.log(
                        infoLevel,
                        StringBuilders.build(size, "Started ", " definitions in ")
                            .append(elapsed.inWholeMicroseconds / 1000.0)
                            .append(" ms").toString()
                    )
                } else {
                    koin.loadModules(modules, koinApplication.allowOverride)
                }

                return Unit
            }
            else -> {
                val builder = arg as androidx.navigation.h_2
                val animations = TransitionAnimations(1)
                val config = AnimationConfig()
                animations.invoke(config)
                val options = builder.a
                options.f = config.enter
                options.g = config.exit
                options.h = -1
                options.i = -1

                val destination = primary as androidx.navigation.c_2
                if (destination is androidx.navigation.d_2) {
                    val controller = secondary as androidx.navigation.b_2
                    // Pop up to the graph's start destination unless the sequence from this
                    // destination contains the parent of the current destination.
                    var found = false
                    // If f() returns null, no entry matches, and the pop-up-to below always
                    // applies.
                    for (entry in generateSequence(destination as androidx.navigation.c_2, DestinationFunctions(2))) {
                        if (entry == controller.b.f()?.c) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        val graph = controller.b.g()
                        // The start destination is read from the last element of the sequence that
                        // begins at the controller's graph.
                        val startDestinationId = (generateSequence(graph, GraphFunctions(2)).last() as androidx.navigation.c_2).b.e
                        val popUpOptions = PopUpToOptionsBuilder(0)
                        builder.d = startDestinationId
                        val popUpTo = PopUpToBuilder()
                        popUpOptions.invoke(popUpTo)
                        // Only the inclusive flag is copied from the builder that popUpOptions
                        // configured.
                        builder.e = popUpTo.inclusive
                    }
                }

                return Unit
            }
        }
    }
}
