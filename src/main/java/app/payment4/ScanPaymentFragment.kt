package app.payment4

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import beneficiary.maxLengthRule
import payments.beneficiary.textPattern
import payments.beneficiary.textPatternMultiline
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import nb.common.config.AppVariant
import nb.features.payment.pay.view.PaymentActivity
import nb.features.payment.pay.view.RecipientActivity
import nb.features.payment.scanning.ScanningActivity
import app.rx.ObservableMapper
import app.ocr.recognition.ScanResultConsumer
import session.SessionManager
import app.ui.util.StringUtils
import validation3.TextValidator

/**
 * Starts the scanner and forwards the scanned payment data to the recipient or payment screen.
 */
open class ScanPaymentFragment : PaymentBaseFragment() {
    @JvmField
    var variant: AppVariant? = null

    @JvmField
    var featureFlags: FeatureFlags? = null

    @JvmField
    var chatRepository: ChatRepository? = null

    @JvmField
    var sessionManager: SessionManager? = null

    @JvmField
    var refreshSubscription: M8.l_2? = null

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

    fun openRecipient(reservation: Reservation) {
        val intent = Intent(activity, RecipientActivity::class.java)
        val builder = Reservation.Builder(reservation)
        builder.fromScanner = true
        // A read-only reservation keeps the recipient locked.
        builder.recipientEditable = !reservation.readOnly
        intent.putExtra("EXTRA_PAYMENT_DATA", Reservation(builder))
        startActivityForResult(intent, 2)
    }

    fun openPayment(reservation: Reservation) {
        var data = reservation
        // A missing payment type becomes NORMAL before the data is passed on.
        if (data.paymentType == null) {
            val builder = Reservation.Builder(data)
            builder.paymentType = PaymentType.NORMAL
            data = Reservation(builder)
        }
        // A target fragment that listens for the data takes it instead of a new payment screen.
        if (targetFragment is PaymentUpdateListener) {
            (targetFragment as PaymentUpdateListener).handle(data)
            parentFragmentManager.popBackStack()
            return
        }
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_DATA", data)
        startActivity(intent)
    }

    /**
     * Routes results by request code: 123 is the scanner, 2 is the recipient screen, and Yr() is
     * forwarded to the target.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123: scanner result, 2: recipient screen result.
        if (requestCode == 123) {
            // 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK. A cancelled scan either finishes
            // the host or removes only this fragment, depending on
            // EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER.
            if (resultCode == 0) {
                if (requireArguments().getBoolean("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", false)) {
                    requireActivity().finish()
                } else {
                    val transaction = T2.a_2(parentFragmentManager)
                    transaction.o(this)
                    transaction.j(true, true)
                }
            } else if (resultCode == -1 && data != null) {
                val extras = data.extras!!
                val reservation = getScannedPaymentData(extras)
                // Only variant type 1 checks the recipient; other variants go straight to payment.
                if (variant!!.getType() == 1) {
                    val recipientName = reservation.recipientName
                    // With both name and account present, a valid name skips the recipient screen
                    // and fixes the recipient. An invalid name opens the recipient screen.
                    if (!StringUtils.isEmpty(recipientName) && !StringUtils.isEmpty(reservation.recipientAccount)) {
                        val builder = TextValidator.Builder()
                        builder.lengthRule = maxLengthRule(variant!!, featureFlags, 4)
                        builder.setPattern(textPattern(variant!!, false))
                        builder.setMultilinePattern(textPatternMultiline(variant!!, false))
                        if ((builder.build() as TextValidator).isValid(recipientName)) {
                            val updated = Reservation.Builder(reservation)
                            updated.fromScanner = true
                            updated.recipientSelectable = false
                            updated.amountEditable = !reservation.readOnly
                            openPayment(Reservation(updated))
                        } else {
                            openRecipient(reservation)
                        }
                    } else {
                        // Without a name or account, a refresh runs first and its result is
                        // handled with the same extras. Any earlier subscription goes to J8.a_2.a
                        // before being replaced.
                        val subscription = refreshSubscription
                        if (subscription != null) {
                            J8.a_2.a(subscription)
                        }
                        appBarViewModelLazy.value.setLoading(true, false)
                        val source = chatRepository!!.refresh()
                        val mapper = ObservableMapper()
                        val emptyFunction = K8.a_2.d
                        refreshSubscription = R8.p_2(source, emptyFunction, mapper)
                            .y(c9.a_2.b)
                            .s(E8.b_2.a())
                            .w(
                                ScanResultConsumer(this, extras),
                                com.google.firebase.remoteconfig.internal.g_2(this, extras),
                                K8.a_2.c
                            ) as M8.l_2
                    }
                } else {
                    openPayment(reservation)
                }
            }
        } else if (requestCode == 2) {
            // The recipient screen reports success with 1 (RESULT_FIRST_USER), not RESULT_OK.
            if (resultCode == 1 && data != null) {
                val extras = data.extras!!
                openPayment(getScannedPaymentData(extras))
            }
        } else if (requestCode == targetRequestCode) {
            // The result goes to the target fragment if one is set, and this fragment is then
            // removed.
            val target = targetFragment
            target?.onActivityResult(targetRequestCode, resultCode, data)
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = T2.a_2(fragmentManager)
            transaction.o(this)
            transaction.l()
        }
        // Every request code, handled or not, still reaches super.
        super.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ps()
        // Only fields still null are looked up, so values assigned beforehand are kept.
        if (variant == null) {
            variant = Dr.b_2.a(AppVariant::class.java) as AppVariant
        }
        if (featureFlags == null) {
            featureFlags = Dr.b_2.a(FeatureFlags::class.java) as FeatureFlags
        }
        if (chatRepository == null) {
            chatRepository = Dr.b_2.a(ChatRepository::class.java) as ChatRepository
        }
        if (sessionManager == null) {
            sessionManager = Dr.b_2.a(SessionManager::class.java) as SessionManager
        }
        // The scanner starts as soon as this runs. Missing arguments become false and an empty
        // string.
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
        startActivityForResult(intent, 123)
    }

    final override fun onDetach() {
        // Released and cleared, so a second call does nothing.
        val subscription = refreshSubscription
        if (subscription != null) {
            J8.a_2.a(subscription)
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
            bundle.putString("EXTRA_FROM", reservation.from)
            bundle.putParcelable("EXTRA_PAYMENT_DATA", reservation)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface PaymentUpdateListener {
        fun handle(reservation: Reservation)
    }
}
