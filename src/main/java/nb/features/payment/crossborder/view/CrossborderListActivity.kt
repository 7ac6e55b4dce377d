/*
 * Hosts a single selection list in the cross-border payment flow. onCreate presets a cancelled
 * result and makes back finish the activity. It registers ActionHandler for results under
 * "request_crossborder_key" and reads the ListType from "EXTRA_LIST_TYPE". On a fresh start it
 * adds a fragment whose arguments are copied from intent extras, and it sets the title on every
 * onCreate. Some extras are required: a missing currency list or preselected option throws
 * IllegalArgumentException during onCreate.
 */
package nb.features.payment.crossborder.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import app.actions.CrossborderListFragment
import app.actions.PaymentCodeSelectionFragment
import app.actions.ActionHandler
import app.actions.SelectOptionFragment
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.addFragmentAndCommit
import app.crossborder.ListType
/**
 * Picker host. listType decides the fragment and title, and a picked value comes back under its kind's extra and result code
 * (ActionHandler kind 0).
 */
class CrossborderListActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.applySystemBarStylesDefault(this, featureToggles)
        setContentView(View.NO_ID)
        setResult(Activity.RESULT_CANCELED)
        viewModel.reset()
        // Back finishes directly, which keeps RESULT_CANCELED unless a pick has already set
        // another result.
        onBackPressedDispatcher.addCallback(this) { finish() }
        // Registered on every onCreate, including recreation. ActionHandler kind 0 returns the picked item under the
        // extra and result code of its kind (EXTRA_CURRENCY 1001, EXTRA_COUNTRY 2001, ...), which the form pages read.
        supportFragmentManager.setFragmentResultListener(
            "request_crossborder_key",
            this,
            ActionHandler(0, this)
        )
        val listType =
            intent.extras?.let { extras ->
                when {
                    // The typed getSerializable exists from API 33. Older releases use the
                    // deprecated untyped call with a safe cast, which yields null for a value of
                    // another type. Missing extras also leave listType null.
                    Build.VERSION.SDK_INT >= 33 -> extras.getSerializable("EXTRA_LIST_TYPE", ListType::class.java)
                    else ->
                        @Suppress("DEPRECATION")
                        extras.getSerializable("EXTRA_LIST_TYPE") as? ListType
                }
            }

        // Fragments are created only on a fresh start. After recreation the fragment manager
        // restores the existing fragment together with its arguments.
        if (savedInstanceState == null) {
            val fragment =
                when (listType) {
                    // EXTRA_IS_BANK_COUNTRY defaults to false when the caller leaves it out.
                    ListType.COUNTRY -> {
                        CrossborderListFragment().apply {
                            arguments =
                                bundleOf("EXTRA_IS_BANK_COUNTRY" to intent.getBooleanExtra("EXTRA_IS_BANK_COUNTRY", false))
                        }
                    }

                    // This case passes the local and internal currency flags, both defaulting to
                    // false, and never reads the own-transfer extras.
                    ListType.EXCHANGE_RATE_CURRENCIES -> {
                        CrossBorderFragment.Factory.newInstance(
                            screenId = intent.getStringExtra("EXTRA_ANALYTICS_SCREEN_ID"),
                            useLocalCurrencies = intent.getBooleanExtra("EXTRA_USE_LOCAL_CURRENCIES", false),
                            useInternalCurrencies = intent.getBooleanExtra("EXTRA_USE_INTERNAL_CURRENCIES", false),
                        )
                    }

                    // Unlike the boolean flag, EXTRA_OWN_TRANSFER_CURRENCIES is required. A
                    // missing list throws IllegalArgumentException and fails onCreate.
                    ListType.CURRENCY -> {
                        CrossBorderFragment.Factory.newInstance(
                            screenId = intent.getStringExtra("EXTRA_ANALYTICS_SCREEN_ID"),
                            useOwnTransferCurrencies = intent.getBooleanExtra("EXTRA_USE_OWN_TRANSFER_CURRENCIES", false),
                            ownTransferCurrencyList =
                                intent
                                    .getStringArrayListExtra(
                                        "EXTRA_OWN_TRANSFER_CURRENCIES"
                                    ) ?: throw IllegalArgumentException("Required value was null."),
                        )
                    }

                    // Here EXTRA_IS_OPTIONAL defaults to true when absent, while EXTRA_HEADER_INFO
                    // defaults to 0.
                    ListType.PAYMENT_CODE -> {
                        PaymentCodeSelectionFragment().apply {
                            arguments =
                                bundleOf(
                                    "EXTRA_HEADER_INFO" to intent.getIntExtra(
                                        "EXTRA_HEADER_INFO",
                                        0
                                    ),
                                    "EXTRA_IS_OPTIONAL" to intent.getBooleanExtra(
                                        "EXTRA_IS_OPTIONAL",
                                        true
                                    )
                                )
                        }
                    }

                    // For the charges list the header info is fixed at 0 instead of being read
                    // from the intent, but EXTRA_PRESELECTED_OPTION must still be present.
                    ListType.CHARGES -> {
                        SelectOptionFragment().apply {
                            arguments =
                                Bundle().apply {
                                    putBoolean("is_charges_list", true)
                                    putString(
                                        "EXTRA_PRESELECTED_OPTION",
                                        intent.getStringExtra(
                                            "EXTRA_PRESELECTED_OPTION"
                                        ) ?: throw IllegalArgumentException("Required value was null.")
                                    )
                                    putInt("EXTRA_HEADER_INFO", 0)
                                }
                        }
                    }

                    // Also used for ListType.PAYMENT_TYPE
                    else -> {
                        // Reached for every ListType not matched above, such as SPEED, and also
                        // when listType is null. Such callers must still supply
                        // EXTRA_PRESELECTED_OPTION, or onCreate throws.
                        SelectOptionFragment().apply {
                            arguments =
                                Bundle().apply {
                                    putBoolean("is_charges_list", false)
                                    putString(
                                        "EXTRA_PRESELECTED_OPTION",
                                        intent.getStringExtra(
                                            "EXTRA_PRESELECTED_OPTION"
                                        ) ?: throw IllegalArgumentException("Required value was null.")
                                    )
                                    // Unlike the CHARGES case, the caller's EXTRA_HEADER_INFO is
                                    // passed through, defaulting to 0.
                                    putInt(
                                        "EXTRA_HEADER_INFO",
                                        intent.getIntExtra(
                                            "EXTRA_HEADER_INFO",
                                            0
                                        )
                                    )
                                }
                        }
                    }
                }
            supportFragmentManager.addFragmentAndCommit(fragment)
        }
        // This sits outside the savedInstanceState check, so the title is set again on recreation.
        // CURRENCY and EXCHANGE_RATE_CURRENCIES share one label, and a null or unmatched type
        // falls back to G_Select.
        val stringRes =
            when (listType) {
                ListType.CURRENCY -> R.string.Payment_SelectCurrency_Label
                ListType.COUNTRY -> R.string.G_SelectCountry_Label
                ListType.SPEED -> R.string.Payment_SelectTransferType
                ListType.CHARGES -> R.string.Payment_SelectCharges
                ListType.PAYMENT_CODE -> {
                    // Variant 2 uses the tax reporting code title
                    if (appConfig.variantId() == 2) {
                        R.string.Payment_CrossBorder_TaxReportingCode_ChildPage_Title
                    } else {
                        R.string.Payment_SelectPaymentCode_Label
                    }
                }
                ListType.EXCHANGE_RATE_CURRENCIES -> R.string.Payment_SelectCurrency_Label
                else -> R.string.G_Select
            }
        setTitle(stringRes)
    }
}
