package app.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.ui.button.AppButton
import app.ui.button.ButtonStyle
import app.ui.callbacks.FragmentActionDispatcher
import compose.theme.AppTheme
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import org.koin.android.ext.android.get

/**
 * The terms and conditions entry: one link that opens the variant's terms document
 * (FragmentActionDispatcher kind 8 picks the document by the variant's country and segment and
 * shows it in the PDF viewer in this fragment's place).
 */
class TermsFragment : Fragment() {

    /** The app variant, whose country and segment pick the terms document. */
    val variant: AppVariant = get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(false) {
                    AppButton(
                        style = ButtonStyle.FlatCompact,
                        text = stringResource(R.string.G_TermsAndConditions),
                        disabled = false,
                        onClick = { FragmentActionDispatcher(8, this@TermsFragment).invoke() },
                    )
                }
            }
        }
}
