/*
 * A single handler object serves as a consumer, a mapper and a predicate. The id picks the branch
 * in accept and apply_2, and target is cast to whatever that branch needs. Most accept branches
 * push state into a presenter or post an event, and the incoming value is used only by some of
 * them. apply_2 either filters currency rates or decides whether a transaction is visible. test
 * ignores both id and value.
 */
package app.dispatch5

import account.details.AccountDetailsPresenter
import accounts.widget.HomePresenter
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.view.View
import app.card.rates.CurrencyRatesRepository
import app.cards2.CardBlockPresenter
import app.category.CategoryHolder
import app.category.CategoryType
import app.home.widgets.AbstractPersonalizedWidget
import app.loan.Loan
import app.shake.ShakeSensorController
import app.tink.TinkRepository
import app.transactions4.TransactionModel
import app.transactions4.TransactionWithCategory
import app.transactions5.TransactionListPresenter
import com.google.android.material.snackbar.BaseTransientBottomBar
import presenter.SupportPresenter
import loan.ui.LoanDetailsPresenter
import nb.common.config.FeatureFlag
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.textchat.TextChatBackgroundService
import jalnoRex.FullPageOfferPresenter
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap

/** Shared callback whose behaviour is selected by [id]; [target] is the object it acts on. */
class TaggedHandler(
    @JvmField val id: Int,
    @JvmField val target: Any?
) : I8.e_2<Any>, I8.g_2<Any, Any>, I8.h_2<Any> {

    /**
     * Fixes id at 11 for a TinkRepository target.
     */
    constructor(tinkService: TinkRepository) : this(11, tinkService)

    /**
     * Casts target regardless of id, so this works only on an instance built with a
     * WebSettingsBoundaryInterface target.
     */
    fun setAlgorithmicDarkeningAllowed(z: Boolean) {
        (target as WebSettingsBoundaryInterface).setAlgorithmicDarkeningAllowed(z)
    }

    override fun accept(value: Any) {
        when (id) {
            2 -> {
                val loan = value as Loan
                val presenter = target as LoanDetailsPresenter
                // The loan is assigned first, and then the static buildItems runs with the
                // presenter.
                presenter.invoiceSettings = loan
                LoanDetailsPresenter.buildItems(presenter)
                return
            }
            3 -> {
                val error = value as Throwable
                (target as FullPageOfferPresenter).analytics.logError("offer_fullpage_error", "failed to respond offer", error)
                return
            }
            4 -> {
                val presenter = target as HomePresenter
                // The value is ignored. When the flag is on, the first-use marker is cleared once.
                // A missing key reads as true, and the write happens only while it is still true.
                // apply() saves asynchronously.
                if (presenter.features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
                    val sharedPreferences = presenter.sharedPreferences
                    if (sharedPreferences.getBoolean("insurance_personalization_service_first_use", true)) {
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("insurance_personalization_service_first_use", false)
                        editor.apply()
                    }
                }
                return
            }
            6 -> {
                (target as CardBlockPresenter).view().setLoading(true)
                return
            }
            8 -> {
                val error = value as Throwable
                error.message
                (target as SupportPresenter).view().hideProgress()
                return
            }
            12 -> {
                val widget = target as AbstractPersonalizedWidget
                val rxBus = widget.rxBus
                val failedProductCategory = widget.productType
                // The mapping uses the enum ordinal: 0 is ACCOUNTS, 1 is CARDS, 2 is LOANS, and
                // for example 3 is NONE. Reordering that enum's constants changes which category
                // is posted.
                rxBus.post(CategoryHolder(when (failedProductCategory.ordinal) {
                    0 -> CategoryType.ACCOUNTS
                    1 -> CategoryType.CARDS
                    2 -> CategoryType.LOANS
                    else -> CategoryType.NONE
                }))
                return
            }
            else -> {
                val presenter = target as AccountDetailsPresenter
                // The flag is reset before buildItems runs.
                presenter.initialized = false
                presenter.buildItems()
                return
            }
        }
    }

    override fun apply_2(value: Any): Any {
        when (id) {
            5 -> {
                // Id 5 passes the incoming list and the target repository to the static filter and
                // returns its result.
                return CurrencyRatesRepository.filterAvailable(target as CurrencyRatesRepository, value as List<*>)
            }
            else -> {
                val transaction = (value as TransactionWithCategory).transaction
                val variant = (target as TransactionListPresenter).variant
                var visible = true
                // For variant 2, pending transactions are hidden, and settled ones are hidden only
                // when their transaction code is "NO0059". Other variants hide only pending ones.
                // For example, a settled TransactionModel with that code under variant 2 gives
                // false, and under another variant gives true. A transaction that is not a
                // TransactionModel has a null code and stays visible when settled.
                if (variant.id() == 2) {
                    if (!transaction.isPending()) {
                        val transactionCode = (transaction as? TransactionModel)?.transactionType?.transactionCode
                        if (transactionCode == "NO0059") {
                            visible = false
                        }
                    } else {
                        visible = false
                    }
                } else if (transaction.isPending()) {
                    visible = false
                }
                return visible
            }
        }
    }

    override fun test(value: Any): Boolean {
        // Returns true only when neither background service is running and the shake controller is
        // not scanning.
        return !TextChatBackgroundService.isRunning && !OnlineMeetingBackgroundService.isRunning && !(target as ShakeSensorController).scanning
    }
}
