/*
 * A one-argument lambda whose [kind] picks the behaviour and the meaning of [p1]: a button group
 * scope, an attachment source, or unused. Kind 0 draws the continue and back buttons of the
 * cross-border payment info screen, kind 1 starts image capture in the form view model's scope,
 * and kind 2 logs a banner tap and opens the savings onboarding micro web app. Any other kind
 * registers a lifecycle observer and returns a KindedDisposable for it; every other branch returns
 * Unit.
 */
package app.ui.listeners2

import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.compose4.KindedDisposable
import app.compose4.OnCreateObserver
import app.coroutine.CoroutineLauncher
import databinding.PaymentCrossborderFormPaymentInfoFragmentV2Binding
import savings.overview.SavingsState
import app.ui.button.ButtonStyle
import app.ui.button.ButtonGroupScope
import app.ui.callbacks.NavigationActionDispatcher
import app.ui6.FragmentType
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.groundsofdispute.AttachmentField
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.welleza.ui.groundsofdispute.imageCaptureCoroutine

class ComposeContentLambda2(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val scope = p1 as ButtonGroupScope
                val fragment = target as PaymentInfoFragment
                // Continue reuses ClickLambda kind 0 with the same binding, so onContinue receives
                // the own-transfer switch visibility at click time; the test tag is the resource
                // id turned into its decimal string.
                scope.show(
                    modifier = Modifier.testTag(
                        nb.features.payment.crossborder.R.id.crossborder_payment_info_continue_button.toString()
                    ),
                    text = fragment.getString(R.string.G_Continue),
                    buttonStyle = ButtonStyle.Primary,
                    onClick = ClickLambda(0, fragment, extra as PaymentCrossborderFormPaymentInfoFragmentV2Binding),
                )
                // Back gets no test tag and runs NavigationActionDispatcher kind 1 for the
                // fragment on each click.
                scope.show(
                    text = fragment.getString(R.string.G_Back),
                    buttonStyle = ButtonStyle.Secondary,
                    onClick = { NavigationActionDispatcher(1, fragment).invoke() },
                )
                return Unit
            }
            1 -> {
                val source = p1 as AttachmentField.Source
                val fragment = target as GroundsOfDisputeFormFragment
                // The capture coroutine gets the chosen source, the fragment and the
                // GroundsOfDisputeItem from [extra]; the two nulls and the trailing 3 are passed
                // to CoroutineLauncher as they stand.
                CoroutineLauncher.launch(
                    fragment.formViewModel.viewModelScope,
                    null,
                    null,
                    { imageCaptureCoroutine(source, fragment, extra as GroundsOfDisputeItem) },
                    3,
                )
                return Unit
            }
            2 -> {
                // [extra] must be SavingsContent, since only it carries the url factory read here.
                val urlFactory = (extra as SavingsState.SavingsContent).microWebAppsUrlFactory
                Analytics.trackInteraction(
                    "Investments-Landing-Page-ASK-Banner-CTA",
                    InteractionEvent.ComponentType.BUTTON,
                    null,
                )
                val context = target as Context
                // The web app path and the base url travel together as intent extras under
                // "webapp" and "baseurl".
                val bundle = Bundle().apply {
                    putString("webapp", "savings/onboarding/NO_ASK")
                    putString("baseurl", urlFactory.baseUrl())
                }
                // [target] must be a Context able to start the micro web apps activity.
                context.startActivity(
                    Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.targetClass()).apply {
                        putExtras(bundle)
                    }
                )
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val observer = OnCreateObserver(extra as MutableState<() -> Unit>)
                val owner = target as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // The returned KindedDisposable is built with the same owner and observer that
                // were just registered.
                return KindedDisposable(0, owner, observer)
            }
        }
    }
}
