/*
 * Composable authentication screen that turns SigningViewModel state into a signing flow and
 * passes the outcome back through callbacks. The collected state drives one keyed effect. A
 * SigningNeeded state launches SigningActivity through an activity-result launcher, whose result
 * goes to FunctionDispatcher together with the view model. Final states report through
 * onAuthenticationResult or onCancel. The screen shows PersonalCodeButton in every state except
 * GeneralError, which shows ExternalLinkButton instead. PersonalCodeButton also hooks
 * doOnCreateLifecycle to the owner's ON_CREATE event through OnCreateObserver.
 */
package app.compose4

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.navigation.FunctionDispatcher
import app.signing.viewmodel.SigningViewModel
import app.signing.viewmodel.SigningViewModel.SigningState
import app.ui.button.ViewBackedButton
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.authentication.R
import nb.features.authentication.signing.SigningActivity

@Composable
fun AuthenticationScreen(
    signingViewModel: SigningViewModel,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onAuthenticationResult: (String?) -> Unit,
    onAuthenticateClick: () -> Unit,
    onCancel: (String) -> Unit,
    doOnCreateLifecycle: () -> Unit,
    onExternalLinkClicked: (String) -> Unit
) {
    val context = LocalContext.current
    // Each new value from the view model's state flow causes a recomposition and a new effect key
    // below.
    val signingState by signingViewModel.state.collectAsState()

    // The launcher is remembered across recompositions, so the effect below can launch through the
    // same registered instance.
    val signingActivityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            FunctionDispatcher(8, signingViewModel).invoke(result)
        }

    // This runs in an effect keyed on the state, so recomposition does not repeat its calls.
    // Signed and SigningCancelled call back once for each new state.
    LaunchedEffect(signingState) {
    when (val state = signingState) {
        is SigningState.SigningNeeded -> {
            val intent = SigningActivity.createIntent(context, state.signingOrderId)
            signingActivityResultLauncher.launch(intent)
            // Moving to SigningInProgress with the same order id records that the launch happened;
            // the else branch ignores that state, so no second activity starts for this order.
            signingViewModel.mutableState.value =
                SigningState.SigningInProgress(signingOrderId = state.signingOrderId)
        }
        is SigningState.Signed -> {
            val userId = state.userId
            onAuthenticationResult(userId)
        }
        is SigningState.SigningCancelled -> {
            val message = state.message
            onCancel(message)
        }
        // This sends a null result through the same callback that Signed uses, so
        // onAuthenticationResult must accept null.
        SigningState.NoLuidSigningError -> onAuthenticationResult(null)
        else -> { /* no op */ }
    }
    }

    if (signingState != SigningState.GeneralError) {
        // The click goes to signingViewModel.authenticate together with onAuthenticateClick; this
        // screen never calls onAuthenticateClick itself.
        val onAuthenticate = { signingViewModel.authenticate(onAuthenticateClick) }
        PersonalCodeButton(lifecycleOwner, doOnCreateLifecycle, onAuthenticate)
    } else {
        ExternalLinkButton(onExternalLinkClicked)
    }

}

@Composable
fun PersonalCodeButton(
    lifecycleOwner: LifecycleOwner,
    onCreate: () -> Unit,
    onAuthenticateClick: () -> Unit
) {
    // The observer is created once per lifecycleOwner, but it reads this State when the event
    // arrives, so it always runs the latest onCreate lambda.
    val doCreate = rememberUpdatedState(onCreate)
    // Keyed on the owner: a new owner disposes the old registration first. Observers added after
    // creation still receive ON_CREATE as catch-up, so onCreate runs even on an already started
    // owner.
    DisposableEffect(lifecycleOwner) {
        val observer = OnCreateObserver(doCreate)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    ShowUserIdBaseView(
        icon = R.drawable.personal_code_icon,
        footer = { PersonalCodeLabel(onAuthenticateClick) },
        content = { PersonalCodeDescription() })
}

/** The authenticate button below the personal code screen's texts (as AuthenticateButtonInvoker draws it). */
@Composable
fun PersonalCodeLabel(onAuthenticateClick: () -> Unit) {
    ViewBackedButton(
        onClick = onAuthenticateClick,
        text = stringResource(UiToolkitR.string.G_Authenticate_Button),
        isIntroOrConclusionScreen = true,
    )
}

/** The personal code screen's header and body texts: the [UserIdComposables.contentLambda] content. */
@Composable
fun ColumnScope.PersonalCodeDescription() {
    UserIdComposables.contentLambda(this)
}
