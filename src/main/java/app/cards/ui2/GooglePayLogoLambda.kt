package app.cards.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources

/**
 * logoSize is read inside the composable, so a change to the state recomposes the logo.
 * logoSize.value is the logo's height.
 */
fun GooglePayLogoLambda(logoSize: MutableState<Dp>): @Composable AnimatedVisibilityScope.() -> Unit =
    {
        val logoModifier = Modifier.height(logoSize.value)
        Image(
            painterResource(id = ProductsCommonResources.drawable.googlepay_logo),
            contentDescription = stringResource(UiToolkitResources.string.GooglePay_Card_Enrolled),
            modifier = logoModifier
        )
    }
