/*
 * Runs the user id signing screen, whose view is a Compose tree from ShowUserIdSigningContent
 * inside AppTheme. Once the view exists, it sets up the shared app bar. While the view is started,
 * two collectors link the two view models: app bar header events reset the signing, and the
 * signing state drives the app bar badge. The public methods hand off to a fragment replace or to
 * the function classes.
 */
package nb.features.profiletab.settings.userid.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.appbar.AppBarViewModel
import compose.composeView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signing.viewmodel.SigningViewModel
import app.signing.viewmodel.SigningViewModel.SigningState.GeneralError
import app.signing.viewmodel.SigningViewModel.SigningState.NotSigned
import app.signing.viewmodel.SigningViewModel.SigningState.SigningCancelled
import theme.AppTheme

class ShowUserIdSigningFragment : Fragment() {
    val userIdViewModel: SigningViewModel by viewModel()
    /**
     * This model comes from the activity, so the subtitle, back button and badge set here belong
     * to the activity's app bar model, while the model above belongs to this fragment.
     */
    private val signingViewModel: AppBarViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        signingViewModel.apply {
            clearFlagState()
            setSubtitle(requireContext().getString(R.string.ProfileTab_View_Your_UserId))
            showBackButton()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED; they are cancelled on
            // stop and launched again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any header event cancels a running signing and resets its state
                launch {
                    signingViewModel.headerState.collect{
                        userIdViewModel.apply {
                            // The job is cancelled first so it stops rather than just being
                            // dropped. Setting NotSigned then turns the loading flag below false,
                            // so the badge is reset if it was showing loading.
                            signingJob?.cancel()
                            signingJob = null
                            mutableState.value = NotSigned
                        }
                    }
                }

                // Signing is in progress unless it is idle, cancelled or failed
                launch {
                    userIdViewModel.state
                        .map {
                            // For example, GeneralError maps to false, and any state other than
                            // these three maps to true. With distinctUntilChanged, the badge is
                            // touched only for the first value and whenever the flag flips.
                            it != NotSigned &&
                            it !is SigningCancelled &&
                            it != GeneralError
                        }
                        .distinctUntilChanged()
                        .collect { isLoading ->
                            if (isLoading) {
                                signingViewModel.setBadgeCount(true, true)
                            } else {
                                signingViewModel.resetBadge()
                            }
                        }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = composeView {
        AppTheme(false) {
            ShowUserIdSigningContent(this@ShowUserIdSigningFragment).invoke(currentComposer, 0)
        }
    }

    /** The signing is done: shows the user id it gave (ShowUserIdFragment shows its error for none). */
    fun navigateToShowUserId(userId: String?) {
        val fragment = app.compose4.ShowUserIdFragment()
        fragment.arguments = Bundle().apply { putString("show_user_id", userId) }
        faq.model.common.uitoolkit.FragmentTransactions.replace(parentFragmentManager, fragment)
    }

    fun openExternalLink(url: String) = OpenLinkFunction(this).invoke(url)

    /** The signing was cancelled with [message]. */
    fun showSnek(message: String) = ShowErrorSnackbarFunction(this).invoke(message)
}
