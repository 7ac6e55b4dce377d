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

/**
 * Module definitions and small lambdas, selected by [kind].
 */
internal class DiModuleFunction(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 6, negatives included, falls through to invoke7.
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
     * p must be a wr.a_2 receiver; any other value throws ClassCastException.
     */
    private fun invoke0(`p`: Any?): Unit {
        val `$this$module`: wr.a_2 = `p` as wr.a_2
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                LoanCache::class,
                null,
                CoreDefinitions(0),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                LoansService::class,
                null,
                ImageLogoBlock(1),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                LoanConversionService::class,
                null,
                NetworkDefinitions(0),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        // The ProductCategory.LOAN qualifier keeps this binding apart from other
        // BaseProductPresenter definitions with different qualifiers.
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                BaseProductPresenter::class,
                M2.a_2.h(ProductCategory.LOAN),
                CoreDependencyDefinitions(0.toByte(), 0),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                NetworkMonitor::class,
                null,
                AppDependencyDefinitions(0),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        // Factory definitions build a new instance per lookup, unlike the Singleton ones above.
        val it = ur.a_2(
            rr.a_2(
                zr.b_2.e,
                LoanSectionsProvider::class,
                null,
                OverviewViewModelFactory(),
                rr.c_2.Factory,
                emptyList()
            )
        )
        `$this$module`.indexPrimaryType(it)
        val it_0 = rr.d_2(`$this$module`, it)
        // Only this definition also gets LoanSectionsSource attached through its rr.d_2 result; the
        // two rr.d_2 results below are discarded.
        it_0.binds(arrayOf(LoanSectionsSource::class))
        val it_1 = ur.a_2(
            rr.a_2(
                zr.b_2.e,
                LoanServicesFilter::class,
                null,
                DetailsViewModelFactory(),
                rr.c_2.Factory,
                emptyList()
            )
        )
        `$this$module`.indexPrimaryType(it_1)
        rr.d_2(`$this$module`, it_1)
        val it_2 = ur.a_2(
            rr.a_2(
                zr.b_2.e,
                TimelineUrlResolver::class,
                null,
                ChartViewModelFactory(),
                rr.c_2.Factory,
                emptyList()
            )
        )
        `$this$module`.indexPrimaryType(it_2)
        rr.d_2(`$this$module`, it_2)
        `$this$module`.indexPrimaryType(ur.a_2(
            rr.a_2(
                zr.b_2.e,
                LoanStateViewModel::class,
                null,
                ServiceDefinitions(0.toByte(), 0),
                rr.c_2.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.a_2(
            rr.a_2(
                zr.b_2.e,
                RepaymentPlanViewModel::class,
                null,
                DependencyDefinition(0),
                rr.c_2.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.a_2(
            rr.a_2(
                zr.b_2.e,
                LoanSummaryViewModel::class,
                null,
                KoinDefinitionLambda(0),
                rr.c_2.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.a_2(
            rr.a_2(
                zr.b_2.e,
                PelriVanViewModel::class,
                null,
                ServiceDefinitions2(0),
                rr.c_2.Factory,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.a_2(
            rr.a_2(
                zr.b_2.e,
                LoanManagementViewModel::class,
                null,
                FeatureDefinitions(0),
                rr.c_2.Factory,
                emptyList()
            )
        ))
    }

    /**
     * p must be a Pair whose first element is a CategoryKey; the second element is ignored.
     */
    private fun invoke1(`p`: Any?): Any? {
        val it: Pair<*, *> = `p` as Pair<*, *>
        return (it.first as CategoryKey).subCategory
    }

    /**
     * Same receiver rule as invoke0; message singletons are registered before the qualified
     * factory.
     */
    private fun invoke2(`p`: Any?): Unit {
        val `$this$module`: wr.a_2 = `p` as wr.a_2
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                MessageRepository::class,
                null,
                FeatureDefinitions(4),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                MessageSearchApi::class,
                null,
                CoreDefinitions(7),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        `$this$module`.indexPrimaryType(ur.e_2(
            rr.a_2(
                zr.b_2.e,
                ClipboardHelper::class,
                null,
                ImageLogoBlock(8),
                rr.c_2.Singleton,
                emptyList()
            )
        ))
        // Qualified by PaymentQualifierKey.MESSAGES and registered as Factory, unlike the three
        // Singleton entries above.
        `$this$module`.indexPrimaryType(ur.a_2(
            rr.a_2(
                zr.b_2.e,
                BaseRegistry::class,
                M2.a_2.h(PaymentQualifierKey.MESSAGES),
                NetworkDefinitions(5),
                rr.c_2.Factory,
                emptyList()
            )
        ))
    }

    /**
     * p must be a QuickAction; the result is its type's value, not the action itself.
     */
    private fun invoke3(`p`: Any?): Any {
        val it: QuickAction = `p` as QuickAction
        return it.type.analyticsAction
    }

    /**
     * Unwraps one level only: the direct base of a ContextWrapper, or null for any other Context.
     */
    private fun invoke4(`p`: Any?): Any? {
        val it: Context = `p` as Context
        return if (it is ContextWrapper) it.getBaseContext() else null
    }

    /**
     * Exact, case-sensitive comparison with "navigation".
     */
    private fun invoke5(`p`: Any?): Boolean {
        val it: MenuGroup = `p` as MenuGroup
        return it.type() == "navigation"
    }

    private fun invoke6(`p`: Any?): Boolean {
        // Unchecked cast: p must be a Pair, and values are compared with equals, so two nulls
        // count as equal.
        val (previousValue: Any?, newValue: Any?) = `p` as Pair<Any?, Any?>
        return previousValue == newValue
    }

    private fun invoke7(`p`: Any?): Unit {
        val `$this$semantics`: K1.B_2 = `p` as K1.B_2
        K1.y_2.e(`$this$semantics`)
    }
}
