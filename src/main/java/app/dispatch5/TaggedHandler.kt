package app.dispatch5

import com.google.common.base.Optional
import com.google.common.base.Supplier
import A2.C_2
import A2.E0_2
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
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.material.snackbar.BaseTransientBottomBar
import presenter.SupportPresenter
import l0.f0_2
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
) : C_2, I8.e_2<Any>, I8.g_2<Any, Any>, Supplier<Any>, I8.h_2<Any> {

    /**
     * This form always uses id 11 with a TinkRepository target.
     */
    constructor(tinkService: TinkRepository) : this(11, tinkService)

    fun setAlgorithmicDarkeningAllowed(z: Boolean) {
        (target as WebSettingsBoundaryInterface).setAlgorithmicDarkeningAllowed(z)
    }

    /**
     * The id fixes the expected types of both value and target, and a mismatch throws
     * ClassCastException.
     */
    override fun accept(value: Any) {
        when (id) {
            2 -> {
                val loan = value as Loan
                val presenter = target as LoanDetailsPresenter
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
                if (presenter.features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
                    val sharedPreferences = presenter.sharedPreferences
                    // The first-use flag defaults to true and is written false only once. apply()
                    // saves asynchronously.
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
                (target as SupportPresenter).view().hide()
                return
            }
            12 -> {
                val widget = target as AbstractPersonalizedWidget
                val rxBus = widget.rxBus
                val failedProductCategory = widget.failedProductCategory()
                // The mapping goes by ordinal: the first three constants become ACCOUNTS, CARDS
                // and LOANS, and any other becomes NONE. Reordering that enum changes the result.
                rxBus.post(CategoryHolder(when (failedProductCategory.ordinal) {
                    0 -> CategoryType.ACCOUNTS
                    1 -> CategoryType.CARDS
                    2 -> CategoryType.LOANS
                    else -> CategoryType.NONE
                }))
                return
            }
            else -> {
                // Any id not matched above falls through here, so target must be an
                // AccountDetailsPresenter.
                val presenter = target as AccountDetailsPresenter
                presenter.initialized = false
                presenter.buildItems()
                return
            }
        }
    }

    /**
     * Id 5 filters a list. Every other id treats value as a TransactionWithCategory and returns a
     * Boolean.
     */
    override fun apply_2(value: Any): Any {
        when (id) {
            5 -> {
                return CurrencyRatesRepository.filterAvailable(target as CurrencyRatesRepository, value as List<*>)
            }
            else -> {
                val transaction = (value as TransactionWithCategory).transaction
                val variant = (target as TransactionListPresenter).variant
                var visible = true
                // Variant id 2 shows only non-pending transactions whose code is not NO0059. Every
                // other variant shows all non-pending transactions.
                if (variant.id() == 2) {
                    if (!transaction.isPending()) {
                        // A transaction that is not a TransactionModel yields a null code and
                        // stays visible.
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

    /**
     * Three inset values are copied onto the bar before f() runs, and the insets are passed on
     * unchanged.
     */
    override fun g(view: View, insets: E0_2): E0_2 {
        val left = insets.a()
        val bar = target as BaseTransientBottomBar<*>
        bar.n = left
        bar.o = insets.b()
        bar.p = insets.c()
        bar.f()
        return insets
    }

    // Flag overrides are only read from "overrides.txt" on eng/userdebug builds signed with dev or test keys.
    override fun get(): Any {
        x3_2.f
        var context = target as Context
        val cached = m3_2.a
        if (cached != null) {
            return cached
        }
        // Re-read inside the lock so that two threads that both passed the first check build the
        // overrides only once.
        synchronized(m3_2::class.java) {
            val current = m3_2.a
            if (current != null) {
                return current
            }
            val buildType = Build.TYPE
            val buildTags = Build.TAGS
            o3_2.a
            // Any build that is neither eng nor userdebug, or that carries neither dev-keys nor
            // test-keys, gets the empty option without touching disk.
            val overrides: Optional<*> = if (buildType != "eng" && buildType != "userdebug"
                || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                Optional.absent<Any>()
            } else {
                // Overrides are always read through a device-protected storage context. A
                // credential-protected context is swapped for its device-protected counterpart.
                if (!context.isDeviceProtectedStorage) {
                    context = context.createDeviceProtectedStorageContext()
                }
                // Disk reads and writes are allowed for this thread only while the file is
                // handled. The finally block restores the saved policy even when reading throws.
                val policy = StrictMode.allowThreadDiskReads()
                try {
                    StrictMode.allowThreadDiskWrites()
                    val overridesFile: File? = try {
                        // A RuntimeException from getDir is treated like a missing file.
                        File(context.getDir("phenotype_hermetic", 0), "overrides.txt")
                    } catch (e: RuntimeException) {
                        null
                    }
                    val fileOption: Optional<*> = if (overridesFile != null && overridesFile.exists()) {
                        Optional.of(overridesFile)
                    } else {
                        Optional.absent<Any>()
                    }
                    if (!fileOption.isPresent) {
                        Optional.absent<Any>()
                    } else {
                        val file = fileOption.get() as File
                        try {
                            val flagOverrides = BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                val itemMap = f0_2<String, f0_2<String, String>>()
                                val decodedValues = HashMap<String, String>()
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    // Each line must be "<key> <name> <value>". The limit of 3
                                    // keeps spaces inside the value, so "ns flag a b" gives value
                                    // "a b". Lines with fewer than three fields are skipped.
                                    val spaceSplits = line.split(" ", limit = 3)
                                    if (spaceSplits.size != 3) {
                                        continue
                                    }
                                    val key = String(spaceSplits[0].toCharArray())
                                    // Names and values are URI-decoded, but keys are used as
                                    // written.
                                    val name = Uri.decode(String(spaceSplits[1].toCharArray()))
                                    // decodedValues is keyed by the raw text, so a value that
                                    // repeats across lines is decoded once.
                                    var flagValue = decodedValues[spaceSplits[2]]
                                    if (flagValue == null) {
                                        val rawValue = String(spaceSplits[2].toCharArray())
                                        val decoded: String = Uri.decode(rawValue)
                                        // Cache short values and values that needed no decoding
                                        if (decoded.length < 1024 || decoded === rawValue) {
                                            decodedValues[rawValue] = decoded
                                        }
                                        flagValue = decoded
                                    }
                                    var namespaceFlags = itemMap.get(key)
                                    if (namespaceFlags == null) {
                                        namespaceFlags = f0_2<String, String>()
                                        itemMap.put(key, namespaceFlags)
                                    }
                                    namespaceFlags.put(name, flagValue)
                                }
                                file.toString()
                                context.packageName
                                j3_2(itemMap)
                            }
                            Optional.of(flagOverrides)
                        } catch (iOException: IOException) {
                            // A read failure escapes as an unchecked exception. m3_2.a then stays
                            // unset, so a later call tries again.
                            throw RuntimeException(iOException)
                        }
                    }
                } finally {
                    StrictMode.setThreadPolicy(policy)
                }
            }
            // The empty result and a parsed file are cached alike, and later calls return it
            // without rereading anything.
            m3_2.a = overrides
            return overrides
        }
    }

    /**
     * This passes only while neither the text chat nor the online meeting service runs and the
     * controller is not already scanning.
     */
    override fun test(value: Any): Boolean {
        return !TextChatBackgroundService.isRunning && !OnlineMeetingBackgroundService.isRunning && !(target as ShakeSensorController).scanning
    }
}
