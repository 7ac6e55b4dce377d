/*
 * Shows a card's action buttons and carries out their navigation. onAttach reads the card id from
 * the "product id" argument, onViewCreated copies it into the presenter, and every resume fetches
 * the card through the presenter's cardService, with the subscription added to the presenter's
 * disposables. The CardActions callbacks start activities or replace fragments, passing the id on
 * under the "card_id" key. Catalog purchase and web app opening navigate back instead when the
 * configuration is a debug one.
 */
package app.cards.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import card.settings.MicroWebAppsPresenter as CardSettingsPresenter
import card.settings.NoOpErrorHandler
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.crypto.ServiceLocator
import app.finance.ProductNavigator
import app.fragment.BasePresenter
import app.navigation2.ActivityResultRouter
import products.view.ProductButtonsFragment
import app.remoteconfig.ItemStore
import app.ui.consumers.IndexedConsumer
import app.ui.util.EventUtils
import app.ui6.FragmentType
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.cards.view.CardViewPinActivity
import org.koin.android.ext.android.get

class CardActionsFragment2 : ProductButtonsFragment<CardActions, CardSettingsPresenter>(), CardActions {
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // onAttach has run by now, so cardId is set; the presenter needs it before onResume
        // queries the card.
        super.onViewCreated(view, bundle)
        (presenter as CardSettingsPresenter).selectedCardId = cardId
    }

    override fun onResume() {
        super.onResume()
        val settingsPresenter = presenter as CardSettingsPresenter
        // Runs on every resume, so the card is reloaded whenever the fragment returns to the
        // foreground.
        val disposable = settingsPresenter.cardService.getCard(settingsPresenter.selectedCardId)
            .subscribe(IndexedConsumer(6, settingsPresenter), NoOpErrorHandler)
        settingsPresenter.disposables.add(disposable)
    }

    override fun createPresenter(): CardSettingsPresenter {
        return CardSettingsPresenter(
            get<FeatureFlags>(),
            get<ItemStore>(),
            get<AppVariant>(),
            get<ServiceLocator>(),
            get<MicroWebAppsUrlFactory>()
        )
    }

    override fun openCardView(productId: String) {
        val intent = Intent(context, CardViewPinActivity::class.java)
        intent.putExtra("card_id", productId)
        startActivity(intent)
    }

    override fun openRepayTransfer(productId: String) {
        val cls = FragmentType.CARD_REPAY_TRANSFER_ACTIVITY.activityClass()
        val transfer = Intent(context, cls)
        transfer.putExtra("card_id", productId)
        // Launched through the registered launcher so that the result is routed back via
        // ActivityResultRouter.
        repayTransferLauncher.launch(transfer)
    }

    override fun showInternetUsage(productId: String) {
        val manager = requireActivity().supportFragmentManager
        val fragment = FragmentType.CARD_INTERNET_USAGE_FRAGMENT.create()
        val bundle = Bundle()
        bundle.putString("card_id", productId)
        fragment.arguments = bundle
        // Swaps the internet usage screen into the activity's fragment manager, with the card id
        // as its argument.
        FragmentTransactions.replaceFragmentAndCommit(manager, fragment)
    }

    override fun startCatalogPurchase(catalogProductId: String) {
        if (!configuration.isDebug) {
            val manager = requireActivity().supportFragmentManager
            val microWebAppsUrlFactory = get<MicroWebAppsUrlFactory>()
            val featureFlags = get<FeatureFlags>()
            val itemStore = get<ItemStore>()
            ProductNavigator.openCatalogProduct(
                catalogProductId,
                manager,
                microWebAppsUrlFactory,
                configuration,
                featureFlags,
                itemStore
            )
        } else EventUtils.navigateBack(this)
    }

    override fun openWebApp(url: String) {
        if (!configuration.isDebug) {
            val cls = FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()
            val micro = Intent(requireActivity(), cls)
            val params = Bundle()
            params.putString("baseurl", url)
            // The fullscreen flag is passed as the string "true", not as a boolean extra.
            params.putString("fullscreen", "true")
            micro.putExtras(params)
            startActivity(micro)
        } else EventUtils.navigateBack(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument fails at attach time, before any later lifecycle step reads the
        // lateinit cardId.
        cardId = arguments?.getString("product id")
            ?: run { throw IllegalArgumentException("Missing product id") }
    }

    lateinit var cardId: String

    /**
     * Registered in a field initializer so that registration happens while the fragment is being
     * created, as the Activity Result API requires before the fragment is started.
     */
    val repayTransferLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultRouter(3, this)
    )
}
