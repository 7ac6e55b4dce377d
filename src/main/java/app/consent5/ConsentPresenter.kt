/*
 * Presenter for a single consent item's page: on attach it pushes the item to the view and, for
 * each of the two motivational bullets, either shows the text or makes the fallback view call.
 */
package app.consent5

import app.base.BasePresenter
import app.common.bus.RxBus
import consent3.ConsentItem
import app.consent3.ResultProvider
import app.consent7.FeatureDataSource
import app.profiletab.consent.ConsentPageView
import app.analytics2.CustomData
import app.analytics2.InteractionEvent

class ConsentPresenter(
    val rxBus: RxBus,
    val customerConsentsService: FeatureDataSource,
    val analyticsService: ResultProvider,
    val consentInfo: ConsentItem,
    val trackInteraction: Function5<String, InteractionEvent.ComponentType, String?, String?, CustomData?, Unit> =
        TrackInteractionFunction(),
) : BasePresenter<ConsentPageView>() {

    val disposables = G8.a_2()

    override fun attach(view: ConsentPageView) {
        super.attach(view)
        val item = consentInfo
        view.showConsent(item)
        // Null and empty bullets both take the else branch; the view gets the text only when it
        // has at least one character.
        if (item.firstMotivationalBullet?.isNotEmpty() == true) {
            view.showTitle(item.firstMotivationalBullet)
        } else {
            view.dismiss()
        }
        if (item.secondMotivationalBullet?.isNotEmpty() == true) {
            view.showUrl(item.secondMotivationalBullet)
        } else {
            view.refresh()
        }
    }

    override fun detach() {
        super.detach()
        // Subscriptions held in disposables are cleared after the base detach.
        disposables.e()
    }
}
