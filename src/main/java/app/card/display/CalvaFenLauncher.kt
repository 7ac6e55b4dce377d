/*
 * Opens the card-management web page for one card. It builds a URL from the card's id and the
 * repository's current environment, then starts the web-app activity with that URL and a
 * full-screen flag as extras.
 */
package app.card.display

import I8.g_2
import N8.Completion
import Vc.Card
import android.content.Context
import android.content.Intent
import app.ui6.FragmentType

class CalvaFenLauncher(
    val myAccountRepository: ConsentOutcome,
    val myContext: Context
) : g_2<Card, Completion> {

    override fun apply_2(card: Card): Completion {
        val products = CardProducts.productsByCode
        val url = CardProducts.cardManagementUrl(card.id, myAccountRepository.environment.current())
        val webAppActivity = FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()
        val intent = Intent(myContext, webAppActivity)
        intent.putExtra("baseurl", url)
        intent.putExtra("fullscreen", "true")
        myContext.startActivity(intent)
        return Completion.DONE
    }
}
