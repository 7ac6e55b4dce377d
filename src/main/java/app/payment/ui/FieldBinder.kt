/*
 * Binds recycler rows by kind: 0 sets up the nickname field of a recipient form, and any other
 * value wires the info button of an expired-products header in insights settings. For kind 0 the
 * fragment stores references to the field and its item, and each bind overwrites them. Holder,
 * result and owner are cast without checks, so a wrong pairing throws ClassCastException.
 */
package app.payment.ui

import adapter.ViewHolderBase
import android.text.InputFilter
import app.debug.SystemUtils
import app.fragment.BaseMvpFragment
import app.insights.model.ExpiredProductsHeaderViewData
import app.payment.form.PaymentFormPresenter2
import insights.ExpiredProductsHeaderHolder
import insights2.ExpiredInfoClickListener
import telrarix.InputTextWatcher
import nb.features.payment.pay.view.RecipientFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment
import payments.beneficiary.cutoffMinutes
import payments.beneficiary.limit

class FieldBinder(val owner: BaseMvpFragment<*, *>, val kind: Int) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, res: Any?) {
        when (kind) {
            0 -> {
                val inputItem = res as NickNameItem
                val holder = adapterItem as NickNameHolder
                val paymentFragment = owner as RecipientFragment
                val nicknameField = holder.nickNameEditText
                paymentFragment.nicknameField = nicknameField
                paymentFragment.nicknameInputItem = inputItem
                // Cross-border payments take their length cap from limit(config). Other payments
                // take it from cutoffMinutes with the config, the feature flags and false.
                val maxLength = if (paymentFragment.crossborderPayment) {
                    limit(paymentFragment.config)
                } else {
                    cutoffMinutes(
                        paymentFragment.config,
                        paymentFragment.featureFlags,
                        false
                    )
                }
                // Assigning the array replaces any filters already on the input with this single
                // length filter.
                nicknameField?.input?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
                nicknameField?.onFocusChangeListener = PayFocusListener(paymentFragment)
                nicknameField?.setOnEditorActionListener(PayEditorActionListener(paymentFragment))
                nicknameField?.addTextWatcher(InputTextWatcher(paymentFragment, 1))
                nicknameField?.addFocusChangeListener(PayFocusListenerAlt(paymentFragment))
                val n1 = paymentFragment.nicknameInputItem
                if (n1 != null) {
                    val savedNickname = paymentFragment.savedNickname
                    // A saved nickname takes precedence and goes to the presenter, the field and
                    // the item. Otherwise, text already in the field is sent to the presenter, and
                    // an empty field sends nothing.
                    if (!savedNickname.isNullOrEmpty()) {
                        val presenter = paymentFragment.presenter as PaymentFormPresenter2
                        presenter.setNickname(savedNickname)
                        nicknameField.setText(savedNickname)
                        n1.name = savedNickname
                    } else {
                        if (nicknameField.textString.length > 0) {
                            val presenter2 =
                                paymentFragment.presenter as PaymentFormPresenter2
                            presenter2.setNickname(nicknameField.textString)
                        }
                    }
                    // A non-null reference on the item is shown as the field's error after the
                    // text has been set.
                    val ref = n1.reference
                    if (ref != null) {
                        nicknameField.setError(ref)
                    }
                }
            }

            else -> {
                res as ExpiredProductsHeaderViewData
                val holder = adapterItem as ExpiredProductsHeaderHolder
                val fragment = owner as InsightsSettingsFragment
                holder.binding.expiredInfoButton.setOnClickListener(ExpiredInfoClickListener(fragment))
            }
        }
    }
}
