/*
 * Works as a single-argument function whose action is fixed by the selector passed at
 * construction. invoke casts its argument to the type that branch expects and acts on it.
 * Selectors 1 and 2 add singleton and factory bean definitions to a Koin Module. The other
 * branches run a transfer's check, fill warning slots, read a quick action's analytics value, mark
 * a semantics node as a heading, or test a product's category. An argument of the wrong type
 * throws ClassCastException.
 */
package payment

import app.appbar.AppBarViewModel
import app.catalog.api.CatalogService
import app.chat.KoinModuleDefinitions
import app.mellenix.ui.ImageLogoBlock
import app.di2.CoreDefinitions
import app.di2.CoreDependencyDefinitions
import app.di2.FeatureDefinitions
import app.di2.NetworkDefinitions
import app.flow2.CatalogFlow
import app.dradario.ContentSlots
import app.dradario.RootedWarningBody
import app.dradario.RootedWarningGotIt
import app.dradario.RootedWarningHeader
import app.insights3.ProductRepository
import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import app.ui6.ScreenTracker
import category.CategoryRepository
import logging.NonFatalLogger
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.utils.AppPackageName
import app.quickactions.QuickAction
import validation3.EmailValidator
import validation3.PhoneValidator
import org.koin.core.qualifier.TypeQualifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import androidx.compose.ui.semantics.heading

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ActionDispatcher(val selector: Int) : (Any?) -> Any? {
    /**
     * Any selector other than 0 to 5, negative ones included, falls to the TinkProduct branch.
     */
    override fun invoke(entry: Any?): Any? {
        return when (selector) {
            // Yields true only when perform returns normally; runCatching swallows any exception
            // it throws.
            0 -> (entry as MoneyTransfer).let { entry ->
                runCatching { entry.perform() }.onFailure { entry.toString() }.isSuccess
            }
            // indexPrimaryType is a Koin internal API, hence the KoinInternalApi opt-in; each
            // BeanDefinition's fourth argument is the function that builds the instance.
            1 -> (entry as Module).let { module ->
                val rootQualifier = zr.b_2.e
                // SingleInstanceFactory builds ScreenTracker and NonFatalLogger once and reuses
                // them, while the Factory kinds below build a new instance on each lookup.
                val singleton = Kind.Singleton
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ScreenTracker::class, null, KoinModuleDefinitions(4), singleton, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, NonFatalLogger::class, null, FeatureDefinitions(0.toByte(), 6), singleton, emptyList())))
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EmailValidator::class, null, CoreDefinitions(8), factory, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PhoneValidator::class, null, ImageLogoBlock(9), factory, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AppBarViewModel::class, null, NetworkDefinitions(7), factory, emptyList())))
                // The String definition is keyed by this qualifier, so only lookups that pass the
                // AppPackageName qualifier reach it.
                val packageNameQualifier = TypeQualifier(AppPackageName::class)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, String::class, packageNameQualifier, CoreDependencyDefinitions(0.toByte(), 8), factory, emptyList())))
                Unit
            }
            2 -> (entry as Module).let { module ->
                val rootQualifier = zr.b_2.e
                val singleton = Kind.Singleton
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CatalogService::class, null, KoinModuleDefinitions(5), singleton, emptyList())))
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CategoryRepository::class, null, FeatureDefinitions(0.toByte(), 7), factory, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CatalogFlow::class, null, CoreDefinitions(9), singleton, emptyList())))
                Unit
            }
            3 -> (entry as ContentSlots).let { entry ->
                entry.setContentPadding(R.drawable.ic_warning)
                entry.setSubtitleContent(RootedWarningBody)
                entry.setTitleContent(RootedWarningHeader)
                entry.setActionContent(RootedWarningGotIt)
                Unit
            }
            // Unlike the Unit branches, this returns a value the caller can use.
            4 -> (entry as QuickAction).let { entry ->
                entry.type.analyticsAction
            }
            5 -> (entry as SemanticsPropertyReceiver).let { entry ->
                entry.heading()
                Unit
            }
            else -> (entry as TinkProduct).let { entry ->
                val category: ProductCategory? = entry.category
                ProductRepository.SUPPORTED_TYPES.contains(category)
            }
        }
    }
}
