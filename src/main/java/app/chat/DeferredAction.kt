package app.chat

import app.einvoice.subscription.SubscriptionDetailPresenter
import faq.model.common.uitoolkit.R
import nb.features.textchat.TextChatBackgroundService
import app.enrolment2.PersonalCodeEnrolmentPresenter
import app.focus.TabActions
import app.chatrepo.BeneficiaryRepository
import app.chatrepo.BeneficiaryCache
import app.tabs.TabsPresenter
import tabdefinitions.ProfileTab
import app.common.bus.RxBus
import io.reactivex.rxjava3.functions.Action

/**
 * kind decides how target is cast. A mismatched pair throws ClassCastException.
 */
class DeferredAction(val kind: Int, val target: Any) : Action {

    override fun run() {
        val b = target
        when (kind) {
            0 -> {
                val instance = TextChatBackgroundService.isRunning
                (b as TextChatBackgroundService.Callback).onComplete()
            }
            1 -> {
                // The busy state is cleared before the validation error shows. view must implement
                // TabActions, or the cast throws.
                val presenter = b as PersonalCodeEnrolmentPresenter
                (presenter.view as TabActions).setBusy(false)
                (presenter.view as TabActions).showValidationError(R.string.PersonalCode_Create_Validation_Error)
            }
            // The deleted subscription's screen closes through the view's deletion callback.
            2 -> (b as SubscriptionDetailPresenter).view.onSubscriptionDeleted()
            3 -> {
                val repo = b as BeneficiaryRepository
                val rxBus: RxBus = repo.rxBus
                // Lazily creates the shared cache before clearing it
                var cache = BeneficiaryCache.instance
                if (cache == null) {
                    // A new cache takes this repository's RxBus, while an existing instance keeps
                    // its own.
                    val created = BeneficiaryCache(rxBus)
                    BeneficiaryCache.instance = created
                    cache = created
                }
                cache.clear()
            }
            else -> {
                val presenter = b as TabsPresenter
                // The unread count is reset to 0 before the profile tab is shown.
                presenter.unreadCount = 0
                presenter.view.dispatchTabSelection(ProfileTab.PROFILE_TAB)
            }
        }
    }
}
