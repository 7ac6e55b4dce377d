/*
 * Bundles eight behaviours in one Function1, with the constructor's kind choosing which one invoke
 * runs. Kinds 0 and 2 fill a Koin Module: kind 0 registers loan services and view models, and kind
 * 2 registers messaging components. The other kinds are small lambdas that read a field, unwrap a
 * Context, compare values or mark a Compose semantics node as a heading. Each branch casts its
 * argument to the type it expects, so a caller must pass the argument that matches the kind; any
 * other argument throws ClassCastException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di2

import android.content.Context
import android.content.ContextWrapper
import app.actions4.PelriVanViewModel
import app.actions4.LoanManagementViewModel
import app.actions4.LoanStateViewModel
import app.actions4.LoanSummaryViewModel
import app.actions4.RepaymentPlanViewModel
import app.chat2.MessageRepository
import app.chat2.MessageSearchApi
import app.mellenix.ui.ImageLogoBlock
import app.deeplink.PaymentQualifierKey
import app.loans3.LoanCache
import app.loans3.LoanConversionService
import app.loans3.LoansService
import app.payments.accounts.ProductCategory
import app.portfolio.LoanSectionsProvider
import app.product.BaseProductPresenter
import app.product.ProductServiceImpl.CategoryKey
import app.quickactions.QuickAction
import app.clipboard.ClipboardHelper
import com.airbnb.deeplinkdispatch.BaseRegistry
import network.NetworkMonitor
import app.search.LoanSectionsSource
import org.koin.dsl.binds
import search2.MenuGroup
import timeline.LoanServicesFilter
import timeline.TimelineUrlResolver
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import androidx.compose.ui.semantics.heading

/**
 * Module definitions and small lambdas, selected by [kind].
 */
internal class DiModuleFunction(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 6 each map to their own branch, and every other value, including negative ones,
     * falls to invoke7. For example, kind 9 marks a semantics node as a heading.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                invoke0(p)
            }

            1 -> {
                invoke1(p)
            }

            2 -> {
                invoke2(p)
            }

            3 -> {
                invoke3(p)
            }

            4 -> {
                invoke4(p)
            }

            5 -> {
                invoke5(p)
            }

            6 -> {
                invoke6(p)
            }

            else -> {
                invoke7(p)
            }
        }
    }


    /**
     * p must be a Module receiver; any other value throws ClassCastException.
     */
    private fun invoke0(`p`: Any?): Unit {
        val `$this$module`: Module = `p` as Module
        // SingleInstanceFactory makes Koin build the instance on the first lookup and reuse it
        // afterwards. The class in each BeanDefinition is the primary type that indexPrimaryType
        // makes resolvable.
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanCache::class,
                null,
                CoreDefinitions(0),
                Kind.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoansService::class,
                null,
                ImageLogoBlock(1),
                Kind.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanConversionService::class,
                null,
                NetworkDefinitions(0),
                Kind.Singleton,
                emptyList()
            )
        ))
        // This registration is qualified with named(ProductCategory.LOAN), so a lookup finds it
        // only when it passes that same qualifier.
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                BaseProductPresenter::class,
                named(ProductCategory.LOAN),
                CoreDependencyDefinitions(0.toByte(), 0),
                Kind.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                NetworkMonitor::class,
                null,
                AppDependencyDefinitions(0),
                Kind.Singleton,
                emptyList()
            )
        ))
        // FactoryInstanceFactory builds a new instance on every lookup. The factory is kept in a
        // variable here because the KoinDefinition created from it is needed to bind an extra
        // type.
        val it = FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanSectionsProvider::class,
                null,
                OverviewViewModelFactory(),
                Kind.Factory,
                emptyList()
            )
        )
        `$this$module`.indexPrimaryType(it)
        // binds records LoanSectionsSource as a secondary type of the same definition, so a
        // request for LoanSectionsSource gets a new LoanSectionsProvider.
        val it_0 = KoinDefinition(`$this$module`, it)
        // Only this definition also gets LoanSectionsSource attached through its KoinDefinition result; the
        // two KoinDefinition results below are discarded.
        it_0.binds(arrayOf(LoanSectionsSource::class))
        val it_1 = FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanServicesFilter::class,
                null,
                DetailsViewModelFactory(),
                Kind.Factory,
                emptyList()
            )
        )
        `$this$module`.indexPrimaryType(it_1)
        KoinDefinition(`$this$module`, it_1)
        val it_2 = FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                TimelineUrlResolver::class,
                null,
                ChartViewModelFactory(),
                Kind.Factory,
                emptyList()
            )
        )
        `$this$module`.indexPrimaryType(it_2)
        KoinDefinition(`$this$module`, it_2)
        // The view model definitions below are factories with no qualifier and no secondary types,
        // so each request resolves by class alone and gets a new instance.
        `$this$module`.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanStateViewModel::class,
                null,
                ServiceDefinitions(0.toByte(), 0),
                Kind.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                RepaymentPlanViewModel::class,
                null,
                DependencyDefinition(0),
                Kind.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanSummaryViewModel::class,
                null,
                KoinDefinitionLambda(0),
                Kind.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                PelriVanViewModel::class,
                null,
                ServiceDefinitions2(0),
                Kind.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                LoanManagementViewModel::class,
                null,
                FeatureDefinitions(0),
                Kind.Factory,
                emptyList()
            )
        ))
    }

    /**
     * Reads only the first element of the pair, which must be a CategoryKey, and returns its
     * subCategory; the second element is ignored. The cast to Pair<*, *> checks only that the
     * argument is a Pair, and the CategoryKey cast then checks the element.
     */
    private fun invoke1(`p`: Any?): Any? {
        val it: Pair<*, *> = `p` as Pair<*, *>
        return (it.first as CategoryKey).subCategory
    }

    /**
     * Registers three messaging singletons and one factory. The BaseRegistry factory is qualified
     * with PaymentQualifierKey.MESSAGES, so it is resolved only when a lookup asks for that
     * qualifier, and each such lookup builds a new registry.
     */
    private fun invoke2(`p`: Any?): Unit {
        val `$this$module`: Module = `p` as Module
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                MessageRepository::class,
                null,
                FeatureDefinitions(4),
                Kind.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                MessageSearchApi::class,
                null,
                CoreDefinitions(7),
                Kind.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(SingleInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                ClipboardHelper::class,
                null,
                ImageLogoBlock(8),
                Kind.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                zr.b_2.e,
                BaseRegistry::class,
                named(PaymentQualifierKey.MESSAGES),
                NetworkDefinitions(5),
                Kind.Factory,
                emptyList()
            )
        ))
    }

    /**
     * Maps a QuickAction to the analyticsAction of its type, so the result depends only on the
     * action's type.
     */
    private fun invoke3(`p`: Any?): Any {
        val it: QuickAction = `p` as QuickAction
        return it.type.analyticsAction
    }

    /**
     * Unwraps a single layer: a ContextWrapper yields its base context, and any other Context
     * yields null. Calling it again on each result walks down a wrapper chain, and null marks the
     * end of the chain.
     */
    private fun invoke4(`p`: Any?): Any? {
        val it: Context = `p` as Context
        return if (it is ContextWrapper) it.getBaseContext() else null
    }

    /**
     * Compares type() with == against "navigation", which is case-sensitive, so "Navigation" gives
     * false.
     */
    private fun invoke5(`p`: Any?): Boolean {
        val it: MenuGroup = `p` as MenuGroup
        return it.type() == "navigation"
    }

    /**
     * Destructures the pair through component1 and component2 and compares with ==, which uses
     * equals. Two distinct but equal objects therefore give true, and two nulls also give true.
     * The generic cast is unchecked, so only a non-Pair argument fails here.
     */
    private fun invoke6(`p`: Any?): Boolean {
        val (previousValue: Any?, newValue: Any?) = `p` as Pair<Any?, Any?>
        return previousValue == newValue
    }

    /**
     * Sets the heading property on the receiver's semantics, which lets accessibility services
     * treat the node as a heading; nothing is returned.
     */
    private fun invoke7(`p`: Any?): Unit {
        val `$this$semantics`: SemanticsPropertyReceiver = `p` as SemanticsPropertyReceiver
        `$this$semantics`.heading()
    }
}
