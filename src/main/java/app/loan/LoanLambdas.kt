/*
 * Packs several unrelated single-argument functions into one class: invoke picks one by the kind
 * given at construction, so instances serve as a loan validity predicate, a chat-item filter, two
 * Koin module builders, a Compose semantics block, an Event check and a NavController lookup on a
 * View. Each branch casts its argument to the type it needs, so a wrong argument type throws. The
 * Koin branches build BeanDefinition objects by hand and index them straight on the Module, which
 * the file-level opt-in covers.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.loan

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.R
import app.di.factory.DefinitionLambda
import app.events.Event
import app.handlers.ModuleFactoryLambda
import app.payments.accounts.ProductCategory
import app.product.BaseProductPresenter
import app.providers.ProviderLambda
import app.providers.ServiceProviderLambda
import app.savings.configuration.WatchlistViewModel
import app.savings3.SavingsApi
import app.savings3.SavingsService
import app.state3.StateResetHandler
import app.support.SupportUtils
import app.widget.WidgetStorage
import app.widget.di.WatchlistDefinitions
import app.widget.watchlist.GraphBitmapRepository
import app.widget.watchlist.WatchlistWrapper
import app.widget.watchlist.WidgetWatchlistRepository
import app.widget2.WidgetUpdater
import java.lang.ref.WeakReference
import java.util.Objects
import textchat.items.ChatEvent
import textchat.items.WaitIndicatorItem
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import androidx.compose.ui.semantics.heading

/**
 * Several single-argument functions in one class, selected by [kind].
 */
class LoanLambdas(val kind: Int) : (Any?) -> Any? {

    /**
     * An unknown kind only fails when invoked, with IllegalArgumentException, not when the
     * instance is built.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Returns true only when perform() finishes without throwing; runCatching catches any
            // exception, so an invalid loan yields false instead of propagating, which lets
            // LoanCollection use this as a retainAll predicate.
            0 -> {
                val loan = value as Loan
                val result = runCatching {
                    loan.perform()
                }
                if (result.exceptionOrNull() != null) {
                    Objects.toString(loan)
                }
                result.isSuccess
            }
            // True only for WaitIndicatorItem, false for any other ChatEvent; null or a
            // non-ChatEvent argument throws at the cast.
            1 -> {
                val item = value as ChatEvent
                item is WaitIndicatorItem
            }
            // Registers SavingsApi, StateResetHandler, BaseProductPresenter and SavingsService as
            // singletons under the scope qualifier read from zr.b_2.e; each SingleInstanceFactory
            // creates its value on first request and then keeps returning that instance.
            2 -> {
                val module = value as Module
                val rootQualifier = zr.b_2.e
                val singleton = Kind.Singleton

                // Arguments follow Koin's BeanDefinition order: scope qualifier, primary type,
                // qualifier (null for none), definition lambda, kind and secondary types; the
                // empty list means the bean resolves only by its primary type.
                val apiDefinition = BeanDefinition(
                    rootQualifier, SavingsApi::class, null, ModuleFactoryLambda(0.toByte(), 0), singleton, emptyList()
                )
                val apiFactory = SingleInstanceFactory(apiDefinition)
                module.indexPrimaryType(apiFactory)

                val resetDefinition = BeanDefinition(
                    rootQualifier, StateResetHandler::class, null, DefinitionLambda(0.toByte(), 2), singleton, emptyList()
                )
                val resetFactory = SingleInstanceFactory(resetDefinition)
                module.indexPrimaryType(resetFactory)

                // The presenter is the only qualified bean in this branch, so a lookup of
                // BaseProductPresenter has to pass the CUSTODY qualifier to reach it.
                val custodyQualifier = SupportUtils.qualifierOf(ProductCategory.CUSTODY)
                val presenterDefinition = BeanDefinition(
                    rootQualifier, BaseProductPresenter::class, custodyQualifier, ProviderLambda(1), singleton, emptyList()
                )
                val presenterFactory = SingleInstanceFactory(presenterDefinition)
                module.indexPrimaryType(presenterFactory)

                val serviceDefinition = BeanDefinition(
                    rootQualifier, SavingsService::class, null, ServiceProviderLambda(1), singleton, emptyList()
                )
                val serviceFactory = SingleInstanceFactory(serviceDefinition)
                module.indexPrimaryType(serviceFactory)
                Unit
            }
            // Registers the widget storage, watchlist repository, graph bitmap repository,
            // wrapper, view model and updater into the given module, all under the same scope
            // qualifier.
            3 -> {
                val module = value as Module
                val rootQualifier = zr.b_2.e
                val singleton = Kind.Singleton

                val storageDefinition = BeanDefinition(
                    rootQualifier, WidgetStorage::class, null, ModuleFactoryLambda(0.toByte(), 2), singleton, emptyList()
                )
                val storageFactory = SingleInstanceFactory(storageDefinition)
                module.indexPrimaryType(storageFactory)

                val repositoryDefinition = BeanDefinition(
                    rootQualifier, WidgetWatchlistRepository::class, null,
                    WatchlistDefinitions.RepositoryDefinition(), singleton, emptyList()
                )
                val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
                module.indexPrimaryType(repositoryFactory)
                // The repository, bitmap and wrapper definitions also pass through KoinDefinition after
                // being added.
                KoinDefinition(module, repositoryFactory)

                val bitmapDefinition = BeanDefinition(
                    rootQualifier, GraphBitmapRepository::class, null,
                    WatchlistDefinitions.BitmapDefinition(), singleton, emptyList()
                )
                val bitmapFactory = SingleInstanceFactory(bitmapDefinition)
                module.indexPrimaryType(bitmapFactory)
                KoinDefinition(module, bitmapFactory)

                val wrapperDefinition = BeanDefinition(
                    rootQualifier, WatchlistWrapper::class, null,
                    WatchlistDefinitions.WrapperDefinition(), singleton, emptyList()
                )
                val wrapperFactory = SingleInstanceFactory(wrapperDefinition)
                module.indexPrimaryType(wrapperFactory)
                KoinDefinition(module, wrapperFactory)

                // Unlike the others in this module, this definition uses Kind.Factory and is
                // wrapped by FactoryInstanceFactory instead of SingleInstanceFactory.
                val viewModelDefinition = BeanDefinition(
                    rootQualifier, WatchlistViewModel::class, null, DefinitionLambda(0.toByte(), 4),
                    Kind.Factory, emptyList()
                )
                // FactoryInstanceFactory builds a new WatchlistViewModel on every request, while
                // the other beans here keep one shared instance.
                val viewModelFactory = FactoryInstanceFactory(viewModelDefinition)
                module.indexPrimaryType(viewModelFactory)

                val updaterDefinition = BeanDefinition(
                    rootQualifier, WidgetUpdater::class, null, ProviderLambda(3), singleton, emptyList()
                )
                val updaterFactory = SingleInstanceFactory(updaterDefinition)
                // WidgetUpdater is the only bean in this branch marked for eager creation; the
                // rest wait for their first request.
                module.indexPrimaryType(updaterFactory)
                // Created when the module starts
                module.prepareForCreationAtStart(updaterFactory)
                Unit
            }
            // Marks the receiver's semantics node as a heading and returns Unit, as a semantics
            // block expects.
            4 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.heading()
                Unit
            }
            // Works as a type check: true for any Event, and a throw for null or any other type.
            5 -> {
                value as Event
                true
            }
            // Reads the NavController that Navigation stores in the view's tag, held either
            // directly or through a WeakReference; a missing tag, a cleared reference or a tag of
            // another type gives null.
            6 -> {
                val view = value as View
                val tag = view.getTag(R.id.nav_controller_view_tag)
                if (tag is WeakReference<*>) tag.get() as NavController? else tag as? NavController
            }
            // The last kind came from the standard library: see LoanLambdasLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
