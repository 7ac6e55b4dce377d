/*
 * Holds one-argument setup functions chosen by kind. They build a step indicator view, find a
 * navigation graph's start node, and register Koin definitions in a module; kind 0 ignores its
 * Boolean and does nothing.
 */
package app.cydalia.internal

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import com.cydalia.ncc.NccSlimStepIndicator
import messaging.MessageRepository
import messaging.SegmentContentRepository
import app.di10.AppDefinitions
import app.di10.DataDefinitions
import faq.model.common.uitoolkit.R
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import app.serviceinfo.VersionCheckViewModel

class FeatureInitializer(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The unchecked casts are not verified at registration; they assume each object can serve as a
     * Koin Definition, as BeanFactories does as a two-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Boolean
                return Unit
            }
            1 -> {
                val context = p1 as Context
                return NccSlimStepIndicator(context).apply {
                    setStepLabels(R.string.Accounts_FTD_Step1_Title, R.string.Accounts_FTD_Step2_Title_Transfer)
                    // The indicator is shown without its next-step marker and separator.
                    setNextStepVisible(false)
                    setSeparatorVisible(false)
                }
            }
            2 -> {
                val destination = p1 as NavDestination
                // Non-graph destinations give null, and findNode may also return null if the start
                // id is not in the graph.
                return if (destination is NavGraph) destination.findNode(destination.startDestinationId) else null
            }
            else -> {
                val module = p1 as Module
                // factory builds a new VersionCheckViewModel for each request, while each of the
                // two single definitions creates one shared instance.
                module.factory<VersionCheckViewModel>(
                    definition = BeanFactories(0.toByte(), 2) as Definition<VersionCheckViewModel>
                )
                module.single<MessageRepository>(
                    definition = AppDefinitions(0) as Definition<MessageRepository>
                )
                module.single<SegmentContentRepository>(
                    definition = DataDefinitions(0) as Definition<SegmentContentRepository>
                )
                return Unit
            }
        }
    }
}
