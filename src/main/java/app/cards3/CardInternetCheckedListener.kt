package app.cards3

import android.widget.CompoundButton
import app.analytics2.Analytics
import app.cards2.CardInternetUsagePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.common.networking.rest.RestRequest
import nb.features.cards.view.CardInternetUsageFragment

/**
 * The internet-usage switch of [CardInternetUsageFragment]. A change from the card's stored setting
 * is sent for the card (as InternetUsageUpdate does for the wallet card); on success the view hears
 * of the new setting, on failure it shows the save error and the switch goes back to the stored
 * setting.
 */
internal class CardInternetCheckedListener(
    private val fragment: CardInternetUsageFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val presenter = fragment.presenter as CardInternetUsagePresenter
        // Without a loaded card, or when the switch only shows the stored setting, nothing is sent.
        val cardId = presenter.cardId ?: return
        if (isChecked == presenter.internetAllowed || presenter.updating) return
        presenter.updating = true
        presenter.view.showLoading(true)
        presenter.cardsService.createCall(
            RestRequest(
                method = RestRequest.Method.REPLACE,
                url = "/usage_limits/internet",
                payload = isChecked,
            ),
            cardId,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { card ->
                    presenter.updating = false
                    presenter.card = card
                    presenter.internetAllowed = isChecked
                    presenter.view.onInternetUsageChanged(isChecked)
                },
                { error ->
                    presenter.updating = false
                    presenter.view.hideLoading()
                    presenter.view.showSaveFailed()
                    presenter.view.showInternetUsage(presenter.internetAllowed, true)
                    Analytics.logException(error, "card_online_usage_error", "failed to update internet usage")
                }
            )
    }
}
