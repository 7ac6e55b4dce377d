/*
 * Groups the click, text and list callbacks of several screens into one function type, picked by
 * kind, acting on the captured target, with p1 as the callback's argument. Most kinds act and
 * return Unit. Their actions are confirming a quit, copying text into a contact item, filling the
 * dispute summary, launching intents, forwarding selections, handing back message filters, closing
 * or asking to discard card changes, and starting bank re-authentication. Kind 3 instead returns a
 * Boolean for a list position. Kinds above 10 and negative ones go back from the shake-to-logout
 * settings screen after an analytics event.
 */
package app.welleza.summary

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.cards2.CardPermissionPresenter
import app.cards3.CardInternetUsageFragment2
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import app.welleza.ui.ContactInfoItem
import app.payment.form.BasePaymentPresenter
import app.disputes.binding.SummaryBinding
import app.overview.BaseProductListFragment
import app.payments.accounts.Product
import app.ui.items.ProviderState
import app.ui.items.ProviderStateItem
import app.search.SearchFragment
import app.shake.ShakeToLogoutFragment
import provider.ProviderType
import app.ui.util.navigateBack
import app.ui.util.navigateNotSupported
import search2.SearchResult
import java.util.EnumSet
import faq.model.common.uitoolkit.NbDialogFragment
import nb.features.welleza.R
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeSummaryFragment
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.mmf.view.TransactionListFragment
import nb.features.support.view.SupportFragment
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity

class FragmentActionCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as BaseFragment
                NbDialogFragment.showMessage(
                    fragment,
                    title = faq.model.common.uitoolkit.R.string.G_Confirm,
                    message = faq.model.common.uitoolkit.R.string.Cards_Household_Dispute_Quit,
                    positiveText = faq.model.common.uitoolkit.R.string.G_Yes,
                    negativeText = faq.model.common.uitoolkit.R.string.G_No
                )
                // The confirm answer arrives under the "NbDialog" key. This registration replaces
                // any earlier listener for that key and is bound to the fragment's lifecycle.
                // A confirmed quit leaves the dispute flow by finishing its activity.
                fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment) { _, result ->
                    if (result.getBoolean(NbDialogFragment.KEY_POSITIVE)) {
                        fragment.activity?.finish()
                    }
                }
                Unit
            }
            1 -> {
                // A null text sets the item's content to an empty string, and a null item ignores
                // the text.
                val text = p1 as CharSequence?
                val item = target as ContactInfoItem?
                item?.content = text?.toString() ?: ""
                Unit
            }
            2 -> {
                val items = p1 as List<GroundsOfDisputeSummaryViewModel.SummaryItem>
                val fragment = target as GroundsOfDisputeSummaryFragment
                val summaryContent = (fragment.binding as SummaryBinding).summaryContent
                // Old lines are removed first, so each call rebuilds the list from items alone; an
                // empty list leaves the container empty.
                summaryContent.removeAllViews()
                for (item in items) {
                    val view = fragment.layoutInflater.inflate(R.layout.summary_content_line, summaryContent, false)
                    // Every line needs both a title and a value view
                    var missingId = R.id.title
                    // missingId holds whichever lookup is running, title first and then value, so
                    // the exception below names the view that was absent.
                    val titleView = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (titleView != null) {
                        missingId = R.id.value
                        val valueView = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (valueView != null) {
                            val root = view as LinearLayout
                            titleView.text = item.header
                            val value = item.value
                            // A null value shows "-" and, through the check below, keeps the line
                            // from being clickable even when a callback exists.
                            valueView.text = value ?: "-"
                            val onClickCallback = item.onClickCallback
                            // Only a line with both a value and a callback gets the link color,
                            // the trailing link icon and a click listener on the whole row.
                            if (onClickCallback != null && value != null) {
                                valueView.setTextColor(root.context.getColor(nb.features.assistant_common.R.color.message_attachment_name))
                                valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.cydalia.ncc.R.drawable.ncc_outer_link, 0)
                                root.setOnClickListener { onClickCallback() }
                            }
                            summaryContent.addView(root)
                            continue
                        }
                    }
                    // This is reached only when a lookup failed, since a complete line ends in
                    // continue. The first missing view stops the rebuild, and lines added before
                    // it stay in place.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                Unit
            }
            3 -> {
                val position = p1 as Int
                // True only for positions strictly between the first and last item. With 5 items,
                // positions 1 to 3 give true and 0 and 4 give false; with 2 or fewer items, every
                // position gives false.
                position > 0 && position < (target as TransactionListFragment).transactionsAdapter.items.size - 1
            }
            4 -> {
                val intent = p1 as Intent
                (target as SupportFragment).activityLauncher.launch(intent)
                Unit
            }
            5 -> {
                // A null product is passed on unchanged.
                val product = p1 as Product?
                (target as BasePaymentPresenter<*>).onProductSelected(product)
                Unit
            }
            6 -> {
                val fragment = target as CommunicationFilterFragment
                val bundle = bundleOf(
                    "EXTRA_FILTER_SELECTED_TYPES" to fragment.currentCommunicationTypesFilter,
                    "EXTRA_FILTER_SELECTED_TOPICS" to fragment.currentCommunicationTopicsFilter,
                    "EXTRA_FILTER_SELECTED_DATE_AFTER" to fragment.selectedDateAfter,
                    "EXTRA_FILTER_SELECTED_DATE_BEFORE" to fragment.selectedDateBefore
                )
                // The chosen types, topics and date bounds go to the listener under
                // request_key_filtering on the parent fragment manager. After that, the activity's
                // fragment manager pops its back stack; with no activity the pop is skipped.
                fragment.parentFragmentManager.setFragmentResult("request_key_filtering", bundle)
                fragment.activity?.supportFragmentManager?.popBackStack()
                Unit
            }
            7 -> {
                val fragment = target as CardInternetUsageFragment2
                val presenter = fragment.presenter as CardPermissionPresenter
                // The chosen permission differs from the one the card holds: changes are pending.
                // A null card counts as a change unless nothing is chosen either.
                if (presenter.card?.internetUsage?.permission != presenter.permission) {
                    presenter.view().showDiscardChangesDialog()
                } else {
                    presenter.view().close()
                }
                Unit
            }
            // target is a no-argument function run for its effect; p1 is ignored and its result
            // dropped.
            8 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            9 -> {
                val result = p1 as SearchResult
                (target as SearchFragment).searchViewModel.onResultSelected(result)
                Unit
            }
            10 -> {
                val item = p1 as ProviderStateItem
                val fragment = target as BaseProductListFragment
                // Restricted variants only navigate to the not-supported screen, with no event and
                // no launch.
                if (fragment.variantConfig.isRestricted) {
                    navigateNotSupported(fragment)
                } else {
                    // Error, temporary error and expired states all count as needing
                    // re-authentication. For example, EXPIRED on an open-banking provider tracks
                    // Tink-Finances-Re-Authenticate, while any other state tracks the update key
                    // chosen by access type.
                    val shouldUpdate = EnumSet.of(ProviderState.ERROR, ProviderState.TEMPORARY_ERROR, ProviderState.EXPIRED)
                        .contains(item.providerState)
                    val provider = item.provider
                    val displayName = provider.displayName
                    val accessType = provider.accessType
                    val eventKey = if (shouldUpdate) "Tink-Finances-Re-Authenticate" else
                        when (accessType) {
                            ProviderType.OPEN_BANKING -> "Tink-Update-Finances-Open-Banking"
                            else -> "Tink-Update-Finances-Other"
                        }
                    val customData = CustomData()
                    // The bank is recorded as its display name and access type joined by " - ".
                    customData.putString("wa_tink_bank", "$displayName - $accessType")
                    Analytics.trackInteraction(eventKey, InteractionEvent.ComponentType.BUTTON, customData = customData)
                    // The display name, credential id and access type travel as extras to the
                    // authentication activity. It is started through the fragment's authLauncher,
                    // so its result comes back there.
                    val intent = Intent(fragment.context, TinkAuthenticationActivity::class.java).apply {
                        putExtra("extra_tink_display_name", provider.displayName)
                        putExtra("extra_tink_credential_id", item.credential.id)
                        putExtra("extra_tink_access_type", provider.accessType)
                    }
                    fragment.authLauncher.launch(intent)
                }
                Unit
            }
            else -> {
                Analytics.trackInteraction("Exit-ShakeToLogOut-Settings", InteractionEvent.ComponentType.BUTTON, null)
                navigateBack(target as ShakeToLogoutFragment)
                Unit
            }
        }
    }
}
