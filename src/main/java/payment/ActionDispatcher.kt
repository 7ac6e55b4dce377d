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

/**
 * Each selector picks one behaviour and casts the argument to the type that behaviour expects, so
 * a mismatched argument throws ClassCastException. Any selector other than 0 to 5 falls through to
 * the product check.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ActionDispatcher(val selector: Int) : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? {
        return when (selector) {
            // Yields true only when perform() returns without throwing; the exception is caught
            // here, so this works as a filter predicate.
            0 -> (entry as MoneyTransfer).let { entry ->
                runCatching { entry.perform() }.onFailure { entry.toString() }.isSuccess
            }
            1 -> (entry as wr.a_2).let { module ->
                val rootQualifier = zr.b_2.e
                val singleton = rr.c_2.Singleton
                module.indexPrimaryType(ur.e_2(rr.a_2(rootQualifier, ScreenTracker::class, null, KoinModuleDefinitions(4), singleton, emptyList())))
                module.indexPrimaryType(ur.e_2(rr.a_2(rootQualifier, NonFatalLogger::class, null, FeatureDefinitions(0.toByte(), 6), singleton, emptyList())))
                // Definitions from here use the factory kind, so each lookup builds a new
                // instance; those above are singletons.
                val factory = rr.c_2.Factory
                module.indexPrimaryType(ur.a_2(rr.a_2(rootQualifier, EmailValidator::class, null, CoreDefinitions(8), factory, emptyList())))
                module.indexPrimaryType(ur.a_2(rr.a_2(rootQualifier, PhoneValidator::class, null, ImageLogoBlock(9), factory, emptyList())))
                module.indexPrimaryType(ur.a_2(rr.a_2(rootQualifier, AppBarViewModel::class, null, NetworkDefinitions(7), factory, emptyList())))
                // The qualifier keeps this String binding apart from any other String definition
                // in the module.
                val packageNameQualifier = TypeQualifier(AppPackageName::class)
                module.indexPrimaryType(ur.a_2(rr.a_2(rootQualifier, String::class, packageNameQualifier, CoreDependencyDefinitions(0.toByte(), 8), factory, emptyList())))
                Unit
            }
            2 -> (entry as wr.a_2).let { module ->
                val rootQualifier = zr.b_2.e
                val singleton = rr.c_2.Singleton
                module.indexPrimaryType(ur.e_2(rr.a_2(rootQualifier, CatalogService::class, null, KoinModuleDefinitions(5), singleton, emptyList())))
                val factory = rr.c_2.Factory
                module.indexPrimaryType(ur.a_2(rr.a_2(rootQualifier, CategoryRepository::class, null, FeatureDefinitions(0.toByte(), 7), factory, emptyList())))
                module.indexPrimaryType(ur.e_2(rr.a_2(rootQualifier, CatalogFlow::class, null, CoreDefinitions(9), singleton, emptyList())))
                Unit
            }
            3 -> (entry as ContentSlots).let { entry ->
                entry.setContentPadding(R.drawable.ic_warning)
                entry.setSubtitleContent(RootedWarningBody)
                entry.setTitleContent(RootedWarningHeader)
                entry.setActionContent(RootedWarningGotIt)
                Unit
            }
            4 -> (entry as QuickAction).let { entry ->
                entry.type.analyticsAction
            }
            5 -> (entry as K1.B_2).let { entry ->
                K1.y_2.e(entry)
                Unit
            }
            else -> (entry as TinkProduct).let { entry ->
                val category: ProductCategory? = entry.category
                // True only when the product's category appears in SUPPORTED_TYPES.
                ProductRepository.SUPPORTED_TYPES.contains(category)
            }
        }
    }
}
