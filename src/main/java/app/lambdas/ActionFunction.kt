/*
 * Runs one of six unrelated UI actions chosen by kind, reading its inputs from the untyped first
 * and second values, which each branch casts to the types it expects. The branches report a chosen
 * authentication type, clear a boolean state before a follow-up callback, open an expiry-date
 * picker, rebuild the home-screen widget groups, pass a displayable to a handler, and request
 * wearable tokens. A kind paired with the wrong values throws ClassCastException. Most branches
 * return Unit, kind 1 returns its callback's result, and the last branch returns the token stream.
 */
package app.lambdas

import android.os.Build
import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.display.Displayable
import app.einvoice4.AutopaymentUpdateFragment
import app.einvoice4.ExpireDateChangeHandler
import app.home.content.HomeScreenGroupData
import app.home.content.ProductType
import app.identity.AutoPaymentInfo
import app.ui6.DatePickerController
import app.wearables.WearablesRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.time.LocalDate
import nb.features.home.R
import nb.features.home.view.HomeScreenEditFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.tink_common.provider.view.AuthenticationTypeFragment

// Shared body of several no-argument callbacks; [kind] selects the one that runs.
class ActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val authFragment = first as AuthenticationTypeFragment
            // Only the pair's String is passed on; its Int is not read here.
            val selected = (second as Pair<String, Int>).first
            // The listener is notified before the analytics event is sent, so if the listener
            // throws, nothing is tracked.
            authFragment.onAuthenticationTypeSelectedListener.onAuthenticationTypeSelected(selected)
            // The tracked label joins the fragment's display name and access type with " - ", for
            // example "Name - Type".
            val displayString = "${authFragment.displayName} - ${authFragment.accessType}"
            Analytics.trackInteraction(
                "Tink-Authentication-Method-Mobile-Bankid",
                InteractionEvent.ComponentType.BUTTON,
                customData = CustomData().apply {
                    putString(AnalyticsKey.WA_TINK_BANK.getName(), displayString)
                },
            )
            Unit
        }

        // The flag is reset before second is called, so the callback already sees the state as
        // false; the callback's result becomes this branch's result.
        1 -> {
            (first as MutableState<Boolean>).value = false
            (second as () -> Unit).invoke()
        }

        2 -> {
            Analytics.trackInteraction(
                "select-duedate",
                InteractionEvent.ComponentType.BUTTON,
                null,
            )
            val fragment = first as AutopaymentUpdateFragment
            val serverExpire = fragment.expireDate
            // A null auto-payment info leaves this value null instead of throwing.
            val autoPaymentExpire = (second as AutoPaymentInfo?)?.expireDate
            // LocalDate.MIN marks an unset date; the auto-payment date is only used when the fragment has none
            val activeExpireDate = if (serverExpire != null && serverExpire != LocalDate.MIN) {
                serverExpire.takeIf { it != LocalDate.MIN }
            } else {
                autoPaymentExpire?.takeIf { it != LocalDate.MIN }
            }

            // A date before today is dropped, so the picker opens with no preset date; today
            // itself is kept. For example, an expiry of yesterday gives null here.
            val validExpireDate = activeExpireDate?.takeIf { LocalDate.now() <= it }
            // The picker needs a live activity: requireActivity throws when the fragment is
            // detached, and nothing is shown once the fragment's state has been saved.
            if (fragment.context != null && !fragment.isStateSaved) {
                DatePickerController(
                    8641,
                    fragment.requireActivity(),
                    validExpireDate,
                    ExpireDateChangeHandler(fragment),
                ).apply {
                    // Dates before today cannot be picked, which matches the filter on the preset
                    // date above.
                    setMinDate(LocalDate.now())
                    show()
                }
            }
            Unit
        }

        4 -> {
            (first as Displayable?)?.let { (second as (Displayable) -> Unit).invoke(it) }
            // A null displayable skips the handler entirely.
            Unit
        }

        3 -> {
            val fragment = first as HomeScreenEditFragment
            val existingFragments = fragment.childFragmentManager.fragments
            // The first transaction removes every current child, and commitNow runs it at once, so
            // the second transaction adds to an empty container instead of stacking on the old
            // groups.
            var transaction = fragment.childFragmentManager.beginTransaction()
            // Only the enter animation is set; the zeros leave the exit and pop animations unset.
            transaction.setCustomAnimations(R.anim.homescreen_content_anim_in, 0, 0, 0)
            transaction.setReorderingAllowed(true)
            for (existingFragment in existingFragments) {
                transaction.remove(existingFragment)
            }
            transaction.commitNow()
            transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.homescreen_content_anim_in, 0, 0, 0)
            transaction.setReorderingAllowed(true)

            @Suppress("UNCHECKED_CAST")
            val groupDataList = second as ArrayList<HomeScreenGroupData>
            groupDataList.map { groupData ->
                val arguments = fragment.arguments
                // Without arguments no group is requested for expansion, so the name comparison
                // below is true for every group.
                val expandedGroup = if (arguments != null) {
                    // The class-typed getSerializable exists from API 33 on; older releases use
                    // the untyped call, where a value that is not a ProductType becomes null.
                    if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getSerializable("expand_widget_group", ProductType::class.java)
                    } else {
                        arguments.getSerializable("expand_widget_group") as? ProductType
                    }
                } else {
                    null
                }
                // One group fragment is made per data entry, in list order. The seventh argument
                // is false only for the group whose type name equals the name of the requested
                // expand group.
                HomeWidgetGroupFragment.Factory.newInstance(
                    groupData.widgetGroupType,
                    groupData.title,
                    groupData.subtitle,
                    groupData.footer,
                    groupData.primaryContent,
                    groupData.sectionedContent,
                    groupData.widgetGroupType.name != expandedGroup?.name,
                    false,
                    false,
                )
            }.forEach { groupFragment ->
                transaction.add(fragment.requireBinding().widgetContainer.id, groupFragment)
            }
            // All new groups are added in one synchronous commit, so an empty list leaves the
            // container empty after the removal above.
            transaction.commitNow()
            Unit
        }

        else -> {
            // Builds the token request from the repository's signing path prefix and the string in
            // second. Nothing subscribes here: the caller gets the stream, with results delivered
            // on the Android main thread.
            val repository = first as WearablesRepository
            val tokens = repository.wearablesApi
                .getTokens(repository.signingPathPrefix, second as String)
            tokens.observeOn(AndroidSchedulers.mainThread())
        }
    }
}
