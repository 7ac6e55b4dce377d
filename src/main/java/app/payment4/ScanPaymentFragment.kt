/*
 * Runs a scan-to-pay flow in a fragment that has no view. onCreate fills any unset dependencies
 * from Koin and starts ScanningActivity with request code 123. onActivityResult merges each scan
 * with the reservation in the arguments. It then opens the payment screen, opens the recipient
 * screen (request code 2), or first reloads saved recipients; a recipient-screen result then leads
 * on to payment. refreshSubscription is the one piece of state shared between onActivityResult and
 * onDetach. Arguments must hold EXTRA_PAYMENT_DATA, as newInstance provides.
 */
package app.payment4

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import payments.beneficiary.nameCharacterPattern
import payments.beneficiary.nameFirstCharacterPattern
import payments.beneficiary.nameMaxLength
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import nb.common.config.AppVariant
import nb.features.payment.pay.view.PaymentActivity
import nb.features.payment.pay.view.RecipientActivity
import nb.features.payment.scanning.ScanningActivity
import accountlist.AccountRefreshHandler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import session.SessionManager
import app.ui.util.StringUtils
import validation3.TextValidator
import org.koin.java.KoinJavaComponent

/**
 * Starts the scanner and forwards the scanned payment data to the recipient or payment screen.
 */
open class ScanPaymentFragment : PaymentBaseFragment() {
    /**
     * This field and the next three start null. onCreate fetches each from Koin only while it is
     * still null, so a value set before onCreate is kept. onActivityResult dereferences variant
     * and chatRepository with !!.
     */
    @JvmField
    var variant: AppVariant? = null

    @JvmField
    var featureFlags: FeatureFlags? = null

    @JvmField
    var chatRepository: ChatRepository? = null

    @JvmField
    var sessionManager: SessionManager? = null

    /**
     * Holds the pending saved-recipient reload started in onActivityResult. It is disposed before
     * being replaced and in onDetach, and it is set to null by the reload's error handler.
     */
    @JvmField
    var refreshSubscription: Disposable? = null

    /**
     * Merges two reservations. Payment details come from the scanned one. Source account and
     * read-only flag come from the one in requireArguments(). Throws if the result bundle lacks
     * EXTRA_PAYMENT_DATA.
     */
    fun getScannedPaymentData(bundle: Bundle): Reservation {
        val scanned = bundle.getParcelable<Reservation>("EXTRA_PAYMENT_DATA")
            ?: throw IllegalStateException("Extras must contain EXTRA_PAYMENT_DATA extra!")
        val original = requireArguments().getParcelable<Reservation>("EXTRA_PAYMENT_DATA")
        val builder = Reservation.Builder(scanned)
        // The bundle from requireArguments() must also hold EXTRA_PAYMENT_DATA; a null here throws.
        builder.setSourceAccount(original!!.sourceAccount)
        builder.rawQrCode = scanned.rawQrCode
        builder.readOnly = original.readOnly
        return Reservation(builder)
    }

    /**
     * The recipient screen's result returns through the request code 2 branch of onActivityResult.
     * The recipient stays editable only when the reservation is not read-only.
     */
    fun openRecipient(reservation: Reservation) {
        val intent = Intent(activity, RecipientActivity::class.java)
        val builder = Reservation.Builder(reservation)
        builder.fromScanner = true
        builder.recipientEditable = !reservation.readOnly
        intent.putExtra("EXTRA_PAYMENT_DATA", Reservation(builder))
        startActivityForResult(intent, 2)
    }

    /**
     * A reservation with a null paymentType gets NORMAL. One that already has a type passes
     * through unchanged.
     */
    fun openPayment(reservation: Reservation) {
        var data = reservation
        if (data.paymentType == null) {
            val builder = Reservation.Builder(data)
            builder.paymentType = PaymentType.NORMAL
            data = Reservation(builder)
        }
        // A target fragment that listens for the data takes it instead of a new payment screen.
        if (targetFragment is PaymentUpdateListener) {
            (targetFragment as PaymentUpdateListener).handle(data)
            // Once the target fragment has the data, this fragment leaves the back stack instead
            // of starting PaymentActivity.
            parentFragmentManager.popBackStack()
            return
        }
        // PaymentActivity starts without a request code, so no result comes back here.
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_DATA", data)
        startActivity(intent)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123: scanner result, 2: recipient screen result.
        if (requestCode == 123) {
            // 0 and -1 are Android's RESULT_CANCELED and RESULT_OK. Any other scanner result code
            // does nothing.
            if (resultCode == 0) {
                // When the arguments set EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER, a cancelled scan
                // finishes the whole activity. Otherwise a transaction on this fragment runs
                // through the parent fragment manager.
                if (requireArguments().getBoolean("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", false)) {
                    requireActivity().finish()
                } else {
                    val transaction = T2.a_2(parentFragmentManager)
                    transaction.o(this)
                    transaction.j(true, true)
                }
            } else if (resultCode == -1 && data != null) {
                // This throws if the result carries no extras. getScannedPaymentData then throws
                // if those extras lack EXTRA_PAYMENT_DATA.
                val extras = data.extras!!
                val reservation = getScannedPaymentData(extras)
                // Only variant type 1 checks the scanned recipient. Every other type goes straight
                // to openPayment with the merged reservation.
                if (variant!!.getType() == 1) {
                    val recipientName = reservation.receiverName
                    // Both the name and the account number must be non-null and non-empty.
                    if (!recipientName.isNullOrEmpty() && !reservation.accountNumber.isNullOrEmpty()) {
                        // The recipient name rules: the domestic name length, first character and
                        // characters.
                        val builder = TextValidator.DefaultBuilder()
                            .maxLength(nameMaxLength(variant!!, featureFlags, false))
                            .firstCharacter(nameFirstCharacterPattern(variant!!, false))
                            .allowedCharacters(nameCharacterPattern(variant!!, false))
                        // A valid name opens payment with the recipient fixed; the amount stays
                        // editable unless the reservation is read-only. A name that fails any rule
                        // opens the recipient screen with the unchanged reservation.
                        if (builder.build().validate(recipientName)) {
                            val updated = Reservation.Builder(reservation)
                            updated.fromScanner = true
                            updated.recipientSelectable = false
                            updated.amountEditable = !reservation.readOnly
                            openPayment(Reservation(updated))
                        } else {
                            openRecipient(reservation)
                        }
                    } else {
                        // Without a name or account, the saved recipients are loaded afresh and
                        // matched against the scanned account with the same extras
                        // (AccountRefreshHandler). Any earlier subscription is disposed before
                        // being replaced.
                        refreshSubscription?.dispose()
                        // The loading indicator goes on before the reload. The error branch below
                        // turns it off again.
                        appBarViewModelLazy.value.setLoading(true, false)
                        val resultHandler = AccountRefreshHandler(this, extras)
                        // firstOrError takes only the first emission. A stream that completes
                        // empty fails with NoSuchElementException and reaches the error branch.
                        // Loading runs on the io scheduler.
                        refreshSubscription = chatRepository!!.load(true)
                            .firstOrError()
                            .subscribeOn(Schedulers.io())
                            .observeOn(E8.b_2.a())
                            .subscribe(
                                { beneficiaries -> resultHandler.accept(beneficiaries) },
                                {
                                    // Without the saved recipients the recipient is chosen on the
                                    // recipient screen.
                                    refreshSubscription = null
                                    appBarViewModelLazy.value.setLoading(false, false)
                                    // The reservation is rebuilt from the same extras, so the
                                    // recipient screen receives the scanned data.
                                    openRecipient(getScannedPaymentData(extras))
                                }
                            )
                    }
                } else {
                    openPayment(reservation)
                }
            }
        } else if (requestCode == 2) {
            // 1 is Android's RESULT_FIRST_USER. Any other result from the recipient screen,
            // including RESULT_OK, opens nothing.
            if (resultCode == 1 && data != null) {
                val extras = data.extras!!
                openPayment(getScannedPaymentData(extras))
            }
        } else if (requestCode == targetRequestCode) {
            val target = targetFragment
            target?.onActivityResult(targetRequestCode, resultCode, data)
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = T2.a_2(fragmentManager)
            transaction.o(this)
            transaction.l()
        }
        // The superclass sees every result, after whichever branch handled it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen has no view of its own; it is kept across configuration changes so the
        // running scanner and recipient lookup stay with it.
        retainInstance = true
        // Each lookup runs only while the field is still null.
        if (variant == null) {
            variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java) as AppVariant
        }
        if (featureFlags == null) {
            featureFlags = KoinJavaComponent.get<FeatureFlags>(FeatureFlags::class.java) as FeatureFlags
        }
        if (chatRepository == null) {
            chatRepository = KoinJavaComponent.get<ChatRepository>(ChatRepository::class.java) as ChatRepository
        }
        if (sessionManager == null) {
            sessionManager = KoinJavaComponent.get<SessionManager>(SessionManager::class.java) as SessionManager
        }
        // The scanner gets the camera flag (default false), the source account from EXTRA_FROM
        // (default ""), and the original payment data. A retained instance does not run onCreate
        // again on a configuration change, so the scanner starts once per instance.
        val intent = Intent(activity, ScanningActivity::class.java)
        val arguments = requireArguments()
        intent.putExtra(
            "EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE",
            arguments.getBoolean("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE", false)
        )
        intent.putExtra("EXTRA_FROM", arguments.getString("EXTRA_FROM", ""))
        val paymentExtras = Bundle()
        paymentExtras.putParcelable("EXTRA_PAYMENT_DATA", arguments.getParcelable<Parcelable>("EXTRA_PAYMENT_DATA"))
        intent.putExtras(paymentExtras)
        // Request code 123 routes the scan result to the first branch of onActivityResult.
        startActivityForResult(intent, 123)
    }

    /**
     * Disposing the pending reload keeps its handlers from reaching the app bar view model or
     * starting screens once the fragment is detached.
     */
    final override fun onDetach() {
        val subscription = refreshSubscription
        if (subscription != null) {
            subscription.dispose()
            refreshSubscription = null
        }
        super.onDetach()
    }

    companion object {
        @JvmStatic
        fun newInstance(reservation: Reservation, cameraAvailable: Boolean): ScanPaymentFragment {
            val fragment = ScanPaymentFragment()
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE", cameraAvailable)
            bundle.putString("EXTRA_FROM", reservation.sourceAccount)
            bundle.putParcelable("EXTRA_PAYMENT_DATA", reservation)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A target fragment that implements this receives the finished reservation in openPayment. The
     * fragment then pops the back stack and does not open PaymentActivity.
     */
    interface PaymentUpdateListener {
        fun handle(reservation: Reservation)
    }
}
