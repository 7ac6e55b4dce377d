/*
 * Builds the composable body of a split-account screen and exposes it as a two-argument function
 * that Compose calls with a Composer and change flags. invoke either skips the group or runs the
 * stored content lambda. The content stacks a header, a lazy list of the accounts and Save/Back
 * buttons whose layout depends on the device orientation. The focus requester, account list and
 * callbacks from the constructor are captured by that lambda and passed on unchanged.
 */
package app.ui.callbacks

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import app.insights.model.SharedAccountProductViewData as SplitAccount
import app.ui.button.Button
import app.ui.button.ButtonStyle
import faq.model.common.uitoolkit.R
import spacing.Gap
import compose.theme.AppColors
import compose.theme.Dimens
import androidx.compose.ui.focus.FocusRequester

/**
 * Split-account screen body: a header, the account list and Save/Back buttons,
 * stacked in portrait and side by side in landscape.
 */
class SaveBackButtons(
    @JvmField val headerIcon: FocusRequester,
    @JvmField val accounts: ArrayList<*>,
    @JvmField val onAccountClick: Function1<SplitAccount, Unit>,
    @JvmField val onSave: Function0<Unit>,
    @JvmField val onBack: Function0<Unit>,
) : Function2<Any?, Any?, Any?> {

    /** The body below as a composable lambda (a ComposableLambda at run time), which invoke runs. */
    private val content: @Composable () -> Unit = {
            val modifier = Modifier
            val background = Modifier.fillMaxSize(1.0f).background(AppColors.surface(), RectangleShape)
            val topPadding = Dimens.spacingLarge
            val sidePadding = Dimens.spacingMedium
            val padded = background.padding(sidePadding, topPadding, sidePadding, sidePadding)
            val horizontalAlignment = Alignment.CenterHorizontally
            Column(padded, horizontalAlignment = horizontalAlignment) {
            // The header receives the same focus requester that the constructor was given.
            StepIndicator(3, stringResource(R.string.PFM_HH_SplitAccount_EntryHeader), headerIcon)
            // Weight 1 with fill lets the list take all the height left after the header and
            // buttons, so the buttons stay at the bottom of the Column and the list scrolls
            // instead of pushing them off screen.
            val listWeight = Modifier.weight(1.0f, true)
            val items = accounts
            @Suppress("UNCHECKED_CAST")
            val content = remember(items, onAccountClick) {
                AccountScreenLambda(0, items, onAccountClick)
            }
            // The unchecked cast assumes the remembered object is a LazyListScope receiver
            // function; any other type throws ClassCastException during composition.
            val listContent = content as Function1<LazyListScope, *>
            LazyColumn(listWeight) { listContent(this) }
            val save: String = stringResource(R.string.G_Save)
            val back: String = stringResource(R.string.G_Back)
            // Every orientation other than portrait, including undefined, takes the side-by-side
            // Row layout.
            val orientation = LocalConfiguration.current.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Button(style = ButtonStyle.Primary, text = save, iconAtStart = true, onClick = onSave)
                // Portrait stacks Save above Back with a small vertical gap between them.
                Gap(modifier.height(Dimens.spacingSmall))
                Button(style = ButtonStyle.Secondary, text = back, iconAtStart = true, onClick = onBack)
            } else {
                // In landscape each button has weight 1, so the two split the row width equally
                // around a small gap.
                Row(modifier, verticalAlignment = Alignment.Top) {
                Button(
                    Modifier.weight(1.0f, true),
                    style = ButtonStyle.Primary, text = save, iconAtStart = true, onClick = onSave,
                )
                Gap(modifier.width(Dimens.spacingSmall))
                Button(
                    Modifier.weight(1.0f, true),
                    style = ButtonStyle.Secondary, text = back, iconAtStart = true, onClick = onBack,
                )
                }
            }
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // The caller must pass a Composer and a Number; any other argument types throw
        // ClassCastException.
        val composer = o as Composer
        // Compose skip convention: when the low two bits of the change flags are 2 and
        // the composer may skip, the whole body is skipped.
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (content as Function2<Composer, Int, Unit>).invoke(composer, (o1 as Number).toInt())
        }
        return Unit
    }
}
