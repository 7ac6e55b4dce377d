/*
 * Packs many small callbacks into one function object. The constructor's kind picks which branch
 * invoke runs, and target is the object that branch casts to and acts on: a fragment, presenter,
 * emitter, context or function. Each branch also casts argument to the type it expects, so a wrong
 * pairing of kind, target and argument fails with a ClassCastException. Kinds 1 and 10 return a
 * Boolean; the other branches return Unit, and a kind with no branch throws
 * IllegalArgumentException.
 */
package app.actions2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.insurance.widget.InsuranceWidgetPresenter
import adapter.ItemAdapter
import app.agreements.UpgradeAgreementSastPresenter
import app.agreements.UpgradeAgreementSastView
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.activity.OnBackPressedCallback as BackPressHandler
import insights2.SharedAccountsFragment
import app.loan.invoice.OcrRequest
import app.loan.Loan as LoanProduct
import app.payment.list.BasePaymentsListFragment
import app.payment.list.PaymentNoAccountHeader
import app.payments.accounts.Product as AccountSelector
import io.reactivex.rxjava3.core.SingleEmitter
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.authentication.signing.SigningActivity
import nb.features.welleza.ui.submit.SubmitStepFragment
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.payment.pay.view.RecipientActivity

 class ActionHandler(kind :Int,target:Any): (Any?) -> Any? {

     /**
      * The type this must have depends on kind; invoke casts it anew on every call.
      */
     val target: Any

     val kind: Int

     init {
         this.target=target
         this.kind=kind
     }


     companion object {
         /**
          * Whether an app opens a Uri: each call starts the Uri's VIEW intent from [context] and
          * answers false when no activity takes it (kind 10).
          */
         @JvmStatic
         fun CAN_HANDLE(context: Context): (Uri) -> Boolean = { uri -> ActionHandler(10, context).invoke(uri) as Boolean }
     }

    override fun invoke(argument: Any?): Any? {
        when(kind){
            0-> {
                // argument is the hidden state. Only on becoming visible, and only if the
                // presenter has loaded before, is loaded cleared and insurance requested again, so
                // a widget that has never loaded is not reloaded here.
                val isHidden = argument as Boolean
                val b = target as InsuranceWidgetFragment
                if (!isHidden) {
                    val presenter =b.presenter as InsuranceWidgetPresenter
                    if (presenter.loaded) {
                        presenter.loaded = false
                        presenter.loadInsurance(false)
                    }
                }
                return kotlin.Unit
            }

        1->{
            val position=argument as Int
            val presenter=(target as BasePaymentsListFragment).paymentsAdapter
            var adapter=false
            if(presenter!=null){
                val items=presenter.items
                // Each row is compared with the next one, so the last position and any position in
                // an empty list give false. For example, with three items, position 2 fails 2 < 2.
                // The result is true only when this row is neither a no-account header nor an
                // AccountSelector, and the next row is not an AccountSelector.
                if (position < items.size - 1){
                    val b =items[position]
                    val nextB=items[position + 1]
                    adapter = !(b is PaymentNoAccountHeader ||b is AccountSelector || nextB is AccountSelector)
                }
            }
            // This is also false when the fragment has no payments adapter.
            return adapter
        }

            2->{
                val animated = argument as String?
                if (animated != null) {
                    val result = target as SubmitStepFragment


                    result.resultLauncher.launch(
                        SigningActivity.SigningIntents.createIntent(
                            result.requireContext(), animated)
                    )


                }
                return kotlin.Unit
            }
            3->{
                // The Boolean argument is cast but ignored; the call only runs the target
                // function.
                val aBoolean=argument as Boolean?
                (target as Function0<*>).invoke()
                return kotlin.Unit
            }
            4->{
                val advantageLink =argument as String
                val result = target as UpgradeAgreementFragment
                // The tap is tracked before the link is opened. Unlike kind 10, no
                // ActivityNotFoundException is caught here.
                Analytics.trackInteraction("read-more-advantages", InteractionEvent.ComponentType.LINK, null)
                result.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(advantageLink))
                )
                return kotlin.Unit
            }
            5->{
                // The string is only cast and then unused; the view shows success first and then
                // hides the keyboard.
                argument as String
                val presenter=target as UpgradeAgreementSastPresenter
                (presenter.getView() as UpgradeAgreementSastView).showSuccess()
                (presenter.getView() as UpgradeAgreementSastView).hideKeyboard()
                return kotlin.Unit
            }
            6->{
                val callback=argument as BackPressHandler
                val callback2 = target as RecipientActivity
                Analytics.trackInteraction("Back", InteractionEvent.ComponentType.BUTTON, null)
                // 0 is Activity.RESULT_CANCELED, so leaving with back reports a cancelled result
                // to the caller.
                callback2.setResult(0)
                callback2.finish()
                return kotlin.Unit
            }
            7->{
                val ocrRequest=argument as OcrRequest
                (target as SingleEmitter<OcrRequest>).onSuccess(ocrRequest)
                return kotlin.Unit
            }
            9->{
                val presenter=(target as SharedAccountsFragment).adapterLazy
                val subscriptions=presenter.value as ItemAdapter
                // Clearing before adding replaces the whole list, and notifyDataSetChanged redraws
                // every row.
                subscriptions.clear()
                subscriptions.addAll(argument as List<*>?)
                subscriptions.notifyDataSetChanged()
                return kotlin.Unit
            }
            10->{
                val result =this.target as Context
                val uri = argument as Uri?
                try {
                    val result2 = result.applicationContext
                    val flags =
                        Intent("android.intent.action.VIEW", uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    result2.startActivity(flags)
                    return true
                } catch (unused : ActivityNotFoundException) {
                    return false
                }
            }
            11->{
                val presenter = argument as LoanProduct
                // The loan becomes the list's selected product, as a tapped row does (OffersViewModel.onProductSelected).
                (target as LoanProductListOverviewFragment).presenter.selectedProduct.value = presenter
                return kotlin.Unit
            }

            // The remaining kinds (8 and the Triple serializer's descriptor) were R8-merged library
            // arms; see ActionHandlerLibraryArms.kt. No app code builds them.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

}
