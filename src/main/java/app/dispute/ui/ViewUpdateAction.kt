/*
 * Implements one Function1 that serves several screens: the integer selector picks the branch, and
 * target holds the object that branch acts on. Selectors 0 and 5 are predicates that return a
 * Boolean, and every other branch causes a side effect and returns Unit. Selector 1 does most of
 * the work: it clears the dispute form's question layout and rebuilds one input view per
 * GroundsOfDisputeItem. Each view's listeners are wired to callback objects that hold the fragment
 * and the item. The remaining branches launch an intent, reset router state, return a
 * payment-speed result, show a dialog or pop the back stack.
 */
package app.dispute.ui

import android.content.Intent
import android.view.View
import app.callbacks3.ActionDispatcher
import app.callbacks3.AmountClickListener
import app.callbacks3.AmountFocusListener
import app.callbacks3.AttachmentToggleListener
import app.callbacks3.DeferredTask
import app.callbacks3.DisputeAction
import app.callbacks3.EventCallback
import app.welleza.groundsofdispute.DisputeItemType
import app.callbacks3.GroundsOfDisputeCallback
import app.callbacks3.ResultHandler
import app.callbacks3.TrimOnFocusChangeListener
import app.callbacks3.YesNoListener
import app.welleza.groundsofdispute.AmountAndCurrency
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import bindings.GroundsOfDisputeFormBinding
import app.factories.NumberFormats
import app.insights.popular.InsightsRouter
import app.loan.invoice.PaymentSpeed
import app.offer.fullpage.OfferFullPageFragment3
import app.product2.TinkProduct
import app.ui.compose.PaymentSpeedScreenFragment
import app.ui.listeners.ListenerDispatcher
import app.ui.listeners2.ClickLambda
import app.ui.listeners2.FragmentCallbacks2
import app.ui.listeners2.ComposeContentLambda2
import app.callbacks3.CallbackAction
import app.ui.util.getStringOrDefault
import app.ui.util.resolveThemeResourceId
import app.ui.util.setOnTextChanged
import app.ui6.DebouncedClickListener
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.R as NccR
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.DialogLauncher
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as WelleZaR
import nb.features.welleza.ui.groundsofdispute.AmountField
import nb.features.welleza.ui.groundsofdispute.AttachmentField
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.welleza.ui.groundsofdispute.UndefinedYesNoField
import nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import v2.BundleBuilder

// Shared callback whose behaviour is chosen by the selector passed at construction.
class ViewUpdateAction(private val selector: Int,
private val target: Any) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Each branch casts item and target to the types it expects, so a mismatched pair throws
     * ClassCastException. Any selector outside 0 to 6 falls to the final branch.
     */
    override operator fun invoke(item: Any?): Any? = when (selector) {
        // Matches a product by id, e.g. a product with id "abc" and target "abc" gives true.
        0 -> {
            (item as TinkProduct).id == target as String
        }
        1 -> {
            // The cast is unchecked: only the outer type is tested, and the elements are cast when
            // the loop reads them.
            item as kotlin.collections.List<GroundsOfDisputeItem>?
            val fragment = target as GroundsOfDisputeFormFragment
            (fragment.binding as GroundsOfDisputeFormBinding).questionsLayout.removeAllViews()
            item?.forEach { item ->
                val questionsLayout = (fragment.binding as GroundsOfDisputeFormBinding).questionsLayout
                // This when is used as an expression over an enum and has no else, so these
                // branches must cover every DisputeItemType. Inflated views use attachToRoot false
                // and are added once, at the end of the loop.
                val view: View = when (item.type) {
                    // Descriptions and times are answered as free text.
                    DisputeItemType.DESCRIPTION, DisputeItemType.TIME -> {
                        (fragment.layoutInflater.inflate(
                            WelleZaR.layout.grounds_of_dispute_text_input,
                            questionsLayout,
                            false
                        ) as NccInputField).apply {
                            // When no string resource is found for locId, the label falls back to
                            // the id in brackets, e.g. id 7 gives "#[id: 7]".
                            setFieldName(context.getStringOrDefault(item.locId, "#[id: ${item.id}]"))
                            setText(item.value)
                            // The item's required flag is inverted to mark the field as optional.
                            optional = item.required.not()
                            val error = item.error
                            if (error != null) {
                                setError(error)
                            } else {
                                clearError()
                            }
                            // The listener is attached after setText, so filling in the stored
                            // value does not report a change. A null text is sent as an empty
                            // string.
                            setOnTextChanged { text -> GroundsOfDisputeCallback(0, fragment, item).invoke(text?.toString().orEmpty()) }
                            addFocusChangeListener(TrimOnFocusChangeListener(this, fragment, item))
                        }
                    }
                    DisputeItemType.AMOUNT -> {
                        AmountField(questionsLayout.context, null).apply {
                            val field = this
                            val onAmountChanged = EventCallback(0, fragment, item)
                            val onAmountSelected = DeferredTask(0, fragment, item)
                            val onCurrencyClicked = ResultHandler(0, fragment, item)

                            // The stored value is parsed into amount and currency before the input
                            // text is set, because the text below is built from the parsed amount.
                            AmountAndCurrency.AmountAndCurrencyParser.parse(item.value).also { amountAndCurrency ->
                                amount = amountAndCurrency.amount
                                currency = amountAndCurrency.currency
                            }

                            // The watcher is kept on the field and attached only after setText, so
                            // the initial formatted amount does not trigger onAmountChanged.
                            amountFieldTextWatcher = field.AmountTextWatcher(onAmountChanged)
                            field.inputField.apply {
                                setFieldName(context.getStringOrDefault(item.locId, "#[id: ${item.id}]"))
                                // A null amount leaves the input empty. Otherwise, the amount is
                                // formatted through NumberFormats with null as the first argument.
                                setText(field.amount?.let { NumberFormats.format(null, it) } ?: "")
                                optional = (item.required.not())
                                // A null or blank currency, e.g. "" or "  ", shows the
                                // select-currency label in the button instead.
                                setRightTextButtonText(field.currency.takeIf { it.isNullOrBlank().not() } ?: context.getString(R.string.Payment_SelectCurrency_Label))
                                setRightTextButtonEnabled(true)

                                val error = item.error
                                if (error != null) {
                                    setError(error)
                                } else {
                                    clearError()
                                }

                                addTextWatcher(field.amountFieldTextWatcher)
                                addFocusChangeListener(AmountFocusListener(field, onAmountSelected))
                                // The currency button gets the input field, its callback and the
                                // enclosing AmountField together.
                                setRightTextButtonClickListener(AmountClickListener(this, onCurrencyClicked, field))
                            }
                        }
                    }
                    DisputeItemType.DATE -> {
                        (fragment.layoutInflater.inflate(
                            WelleZaR.layout.grounds_of_dispute_date_input,
                            questionsLayout,
                            false
                        ) as NccInputField).apply {
                            val onDateClicked = DisputeAction(0, fragment, item)

                            setFieldName(context.getStringOrDefault(item.locId, "#[id: ${item.id}]"))
                            // If the value cannot be parsed as a date, the input is set to null.
                            setText(item.parseValueAsDate()?.run { DateFormatter.instance().format(this, false) })
                            optional = (item.required.not())

                            val error = item.error
                            if (error != null) {
                                setError(error)
                            } else {
                                clearError()
                            }

                            // The icon and the field share one listener instance, so both lead to
                            // the same date action.
                            val clickListener = DebouncedClickListener(onDateClicked)
                            setRightImageButtonClickListener(clickListener)
                            setInputFieldClickListener(clickListener)
                        }
                    }
                    DisputeItemType.ATTACHMENT -> {
                        // The listener is registered once for each attachment item, under the same
                        // "NbDialog" key with the fragment as lifecycle owner. FragmentManager
                        // keeps one listener per key, so repeated registrations replace one
                        // another.
                        fragment.parentFragmentManager.setFragmentResultListener(
                            "NbDialog",
                            fragment,
                            ListenerDispatcher(2, fragment)
                        )

                        // The attachment view is built in code with no attributes, unlike the
                        // inflated text and date inputs.
                        AttachmentField(fragment.requireContext(), null).apply {
                            val onAddButtonClicked = ActionDispatcher(0, fragment, item)
                            val onDocumentSourceClicked = ComposeContentLambda2(1, fragment, item)
                            val onDeleteAttachmentClicked = ClickLambda(2, fragment, item)

                            // This fallback drops the brackets used by the other field types, e.g.
                            // id 7 gives "#7".
                            binding.attachmentTitle.text = context.getStringOrDefault(item.locId, "#${item.id}")
                            // The alert colour is a colour resource used directly. The normal
                            // colour is resolved from the theme attribute to a resource id first.
                            val titleColor = if (item.hasError()) {
                                NccR.color.ncc_alert_text
                            } else {
                                context.resolveThemeResourceId(NccR.attr.ncc_primaryText)
                            }
                            binding.attachmentTitle.setTextColor(context.getColor(titleColor))
                            binding.attachmentOptional.visibility = if (!item.required) View.VISIBLE else View.GONE

                            val fileName = binding.attachmentFileName
                            // The file name and the add button are mutually exclusive: a present
                            // fileInfo shows the name and hides the button.
                            fileName.visibility = if (item.fileInfo != null) View.VISIBLE else View.GONE
                            fileName.setPrimaryText(item.fileInfo?.name)

                            val addButton = binding.attachmentAddButton
                            addButton.visibility = if (item.fileInfo == null) View.VISIBLE else View.GONE

                            val attachmentError = binding.attachmentError
                            attachmentError.visibility = if (item.hasError()) View.VISIBLE else View.GONE
                            // The text is set even when hidden, so a null error just clears it.
                            attachmentError.text = item.error

                            // The add button clears the item's error and asks for the attachment source.
                            ViewClickBinder.bind(addButton, CallbackAction(0, onAddButtonClicked, this))
                            fileName.setSwitchOnCheckedListener(AttachmentToggleListener(onDeleteAttachmentClicked))
                            // The wrapper lambda forwards each chosen source to the callback
                            // created above.
                            this.onDocumentSourceClicked = { source -> onDocumentSourceClicked.invoke(source) }
                        }
                    }
                    // Both yes/no kinds store "Yes" or "No".
                    DisputeItemType.UNDEFINEDYESNO, DisputeItemType.YES_OR_NO -> {
                        UndefinedYesNoField(fragment.requireContext(), null).apply {
                            val onSelectionChanged = GroundsOfDisputeCallback(0, fragment, item)
                            val label = binding.label
                            // A null fallback is passed here, unlike the other field types.
                            label.text = label.context.getStringOrDefault(item.locId, null)
                            val labelColor = if (item.hasError()) {
                                NccR.color.ncc_alert_text
                            } else {
                                context.resolveThemeResourceId(NccR.attr.ncc_primaryText)
                            }
                            label.setTextColor(context.getColor(labelColor))
                            // Any other value, including null, leaves neither radio button
                            // checked.
                            when (item.value) {
                                "Yes" -> binding.radioGroup.check(WelleZaR.id.yes)
                                "No" -> binding.radioGroup.check(WelleZaR.id.no)
                            }
                            // The listener is attached after the initial check, so restoring a
                            // stored answer does not fire onSelectionChanged.
                            binding.radioGroup.setOnCheckedChangeListener(YesNoListener(onSelectionChanged))
                            binding.errorText.visibility = if (item.hasError()) View.VISIBLE else View.GONE
                            binding.errorText.text = item.error
                        }
                    }
                }

                view.tag = item.id
                // Rows are appended in list order, so the form shows the items in the order they
                // arrive.
                questionsLayout.addView(view)
            }
            // Selector 1 returns Unit whether or not the list was null.
            Unit
        }
        // Starts the given intent through the offer fragment's activity launcher.
        2 -> {
            item as Intent
            (target as OfferFullPageFragment3).activityLauncher.launch(item)
            Unit
        }
        // Only the type of item is checked here. The branch clears the router's pending flag and
        // sets its retry count back to zero.
        3 -> {
            item as String
            val router = target as InsightsRouter
            router.pending = false
            router.retries = 0
            Unit
        }
        4 -> {
            item as PaymentSpeed
            val fragment = target as PaymentSpeedScreenFragment
            // The chosen speed travels under "extra_payment_speed" in a result keyed
            // "request_payment_speed".
            val bundle = BundleBuilder.bundleOf("extra_payment_speed" to item)
            fragment.parentFragmentManager.setFragmentResult("request_payment_speed", bundle)
            // The result is set before the screen is popped, so it is already posted when the
            // previous screen resumes.
            fragment.parentFragmentManager.popBackStack()
            Unit
        }
        5 -> {
            // Membership is tested with equals, e.g. "x" in arrayOf("x", "y") gives true, and a
            // null item matches a null element.
            item in (target as Array<*>)
        }
        6 -> {
            val fragment = target as DataUsageOnboardingFragment
            // Shows a message dialog with no title argument and three string resources, then
            // listens for its answer below.
            DialogLauncher.showMessage(
                fragment,
                null,
                R.string.Onboarding_Back,
                R.string.G_Logout,
                R.string.G_Cancel
            )
            // The answer comes back through the shared "NbDialog" result key, handled by
            // FragmentCallbacks2 with selector 5.
            fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment, FragmentCallbacks2(5, fragment))
            Unit
        }
        else -> {
            (target as EnrolmentWelcomeV2Fragment).parentFragmentManager.popBackStack()
            // The fallback branch ignores item and only pops the enrolment fragment's back stack.
            Unit
        }
    }
}
