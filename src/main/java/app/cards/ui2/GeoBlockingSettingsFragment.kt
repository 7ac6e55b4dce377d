package app.cards.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cards3.UsageAreaFragment
import app.cards4.WalletCardViewModel
import app.fragment.TopHeaderFragment
import app.ui.button.Divider
import compose.ComposedView
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.theme.themedColor
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The geo-blocking (usage area) section of the card settings: one row that opens the usage area
 * screen of the card named by the "card_id" argument, as OnlineUsageFragment opens its screen.
 * Nothing is drawn until the card has loaded.
 */
class GeoBlockingSettingsFragment : TopHeaderFragment() {

    private val viewModel: WalletCardViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposedView(this) {
            val state by viewModel.cardStateFlow.collectAsState()
            val card = (state as? WalletCardViewModel.CardState.Content)?.card
            if (card != null) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Divider()
                    Text(
                        text = stringResource(R.string.Cards_Household_CardSettings_UsageArea),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { openUsageArea(card.id) }
                            .padding(Dimens.regular),
                        color = themedColor(AppColors.textPrimary, AppColors.neutral),
                        style = AppTypography.body,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a usage area saved on the opened screen shows on return.
        arguments?.getString("card_id")?.let { cardId -> viewModel.selectCard(cardId, false) }
    }

    private fun openUsageArea(cardId: String) {
        val fragment = UsageAreaFragment().also {
            it.arguments = Bundle().apply { putString("card_id", cardId) }
        }
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
    }
}
