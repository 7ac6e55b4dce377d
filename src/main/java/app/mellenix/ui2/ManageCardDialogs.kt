/*
 * Picks the result dialog shown after a card update request from its status and success flag,
 * wrapping each dialog in AppTheme(false). The two show functions are thin themed wrappers around
 * the error and icon-message content composables. Because manageCardResult is a plain branch in
 * composition, a dialog stays on screen only while the caller keeps composing it with that state.
 * Java callers reach these top-level functions through the class named MenuItemInfo.
 */
@file:JvmName("MenuItemInfo")

package app.mellenix.ui2

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme
import mellenix.CardUpdateRequest
import app.enrolment.CardUpdateStatus
import faq.model.common.uitoolkit.R

@Composable
internal fun showErrorDialog(@StringRes messageId: Int, onDismiss: () -> Unit) {
    AppTheme(false) {
        ErrorDialogContent(messageId, onDismiss)
    }
}

/**
 * The suppression stops lint from flagging a Unit-returning composable whose name starts in lower
 * case.
 */
@Composable
@SuppressLint("ComposableNaming")
internal fun showSuccessDialog(
    @DrawableRes iconId: Int,
    @StringRes messageId: Int,
    onDismiss: () -> Unit = {},
    onGotIt: () -> Unit
) {
    AppTheme(false) {
        IconMessageDialogContent(iconId, messageId, onGotIt)
    }
}

@Composable
fun manageCardResult(
    modifier: Modifier?,
    state: CardUpdateRequest,
    onDismiss: () -> Unit,
    onGotIt: () -> Unit
) {
    // Any status other than these two draws nothing.
    when (state.status) {
        CardUpdateStatus.UPDATE_PROFILE -> {
            // A null isSuccess fails this check, so an unknown outcome shows the error dialog.
            if (state.isSuccess == true) {
                showSuccessDialog(
                    com.cydalia.ncc.R.drawable.ncc_success,
                    R.string.Cards_MelleNix_Manage_Profile_Update_Success,
                    onGotIt = onGotIt
                )
            } else showErrorDialog(
                R.string.Cards_MelleNix_Manage_Profile_Update_Error,
                onGotIt
            )
        }

        CardUpdateStatus.REMOVE_CARD -> {
            // Only a failed removal shows a dialog; a successful removal draws nothing here.
            if (state.isSuccess != true) {
                showErrorDialog(R.string.Cards_MelleNix_Manage_Card_Remove_Error, onGotIt)
            }
        }

        else -> {}
    }
}
