/*
 * Bundles single-argument callbacks for several screens, with caseIndex choosing the branch and
 * fixing the types expected of both p0 and target. Index 2 and the fallback are predicates that
 * return a Boolean for a TinkProduct, and the other indexes update a screen and return Unit. Each
 * index must be paired with the matching argument and target types, or the casts throw
 * ClassCastException.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.welleza.ui.WelleZaState
import app.chat.meeting.TextChatPresenter
import app.chat3.TextChatFragment
import app.enrolment2.PersonalCodeEnrolmentPresenter
import app.focus.PersonalCodeSetupFragment
import app.flow2.BaseSearchOption
import app.flow2.ChatNavigationOption
import nb.features.welleza.ui.start.StartStepFragment
import nb.features.products_common.nickname.ui.NicknameFragment
import nb.features.support.R as AppResources
import nb.features.support.view.SupportCommunicationWidgets
import app.offer.fullpage.OfferFullPageFragment2
import app.product2.TinkProduct

class CaseFunction1(
    val caseIndex: Int,
    val target: Any?
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val type = p0 as Boolean
                val self = target as SupportCommunicationWidgets
                self.callEnabled = type
                // One flag drives both the call state and the separator's visibility, and
                // updateVisibility runs only after both have changed.
                self.setWidgetVisibility(AppResources.id.messages_overview_widget_separator, type)
                self.updateVisibility()
            }
            1 -> {
                val type = p0 as WelleZaState.LoadState
                val self = target as StartStepFragment
                // Only LOADING turns loading on and every other state turns it off, with false
                // always passed as the second argument.
                val loading = (type == WelleZaState.LoadState.LOADING)
                self.getFlowViewModel().setLoading(loading, false)
            }
            2 -> {
                val type = p0 as TinkProduct
                val self = target as List<*>
                val category = type.category
                // Here target is a list of categories; for example, with categories [A, B], a
                // product in category B returns true.
                return self.contains(category)
            }
            3 -> {
                Analytics.trackInteraction("Personalcode-Enrollment-Setup-Back", InteractionEvent.ComponentType.BUTTON, null)
                val self = target as PersonalCodeSetupFragment
                val presenter = self.presenter
                val scanPresenter = presenter as PersonalCodeEnrolmentPresenter?
                if (scanPresenter != null && scanPresenter.pendingCode != null) {
                    scanPresenter.pendingCode = null
                    scanPresenter.getView().onCodeCleared()
                    val binding = self.binding
                    binding!!.setupPersonalCodeInput.clearFocus()
                } else if (self.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    self.getParentFragmentManager().popBackStack()
                }
            }
            4 -> {
                val self = target as OfferFullPageFragment2
                self.showError()
            }
            5 -> {
                val type = p0 as BaseSearchOption
                val self = target as TextChatFragment
                val presenter = self.presenter as TextChatPresenter
                val callbackHolder = presenter.callbackHolder
                // The callback is cleared before navigating, so each stored callback receives at
                // most one navigation result even if this branch fires again.
                if (callbackHolder != null) {
                    presenter.callbackHolder = null
                    val resolver = self.linkNavigator()
                    val context = self.requireContext()
                    // The option is cast to ChatNavigationOption, so any other BaseSearchOption
                    // subtype throws here.
                    val resource = resolver.navigate(self, context, (type as ChatNavigationOption).navigationParameters, true, true)
                    callbackHolder.invoke(resource)
                }
            }
            6 -> {
                val type = p0 as Int?
                val self = target as NicknameFragment
                // Null and 0 both mean no error and clear the field; any other value is passed to
                // setError as the error resource.
                if (type != null && type != 0) {
                    val value = self.binding
                    val text = type!!
                    value.nicknameField.setError(text)
                } else {
                    self.binding.nicknameField.clearError()
                }
            }
            else -> {
                val id = p0 as TinkProduct
                // A product matches when its id equals the target string.
                return id.id == (target as String)
            }
        }
        return Unit
    }
}
