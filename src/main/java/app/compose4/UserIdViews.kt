/*
 * Provides the layout shared by the user ID screens and the link button used in the error content.
 * The base view puts an icon above caller content in an inner column, inside a scrolling outer
 * column that can end with an optional footer. The link button reads its URL from resources and
 * passes it to the caller's callback on click.
 */
@file:JvmName("UserIdViews")

package app.compose4

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.annotation.DrawableRes
import app.ui.button.IconLink
import compose.theme.Dimens
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R

@Composable
fun ShowUserIdBaseView(
    @DrawableRes icon: Int,
    footer: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit) {

    // Padding comes before verticalScroll, so it stays fixed around the viewport instead of
    // scrolling with the content.
    Column(
        Modifier
            .padding(Dimens.contentPadding)
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description marks the icon as decorative for accessibility; Crop
            // fills the square size and clips any overflow.
            Image(painterResource(icon), null, Modifier.size(Dimens.iconSize), contentScale = ContentScale.Crop)

            // Caller content runs in the inner column's scope, so it gets the same spacing and
            // centering as the icon.
            content()
        }

        // The footer sits outside the inner column, so it gets none of that column's padding or
        // spacing; a null footer draws nothing.
        footer?.invoke()
    }
}

@Composable
fun ExternalLinkButton(onExternalLinkClick: (url: String) -> Unit) {
    val context = LocalContext.current
    // Read once and kept across recompositions, since remember has no key here.
    val url = remember { context.getString(R.string.UserIDView_LinkUrl) }
    // Keyed on the callback and URL, so clickable keeps the same lambda until one of them changes.
    val onExternalLinkClickRemembered = remember(onExternalLinkClick, url) {
        return@remember { onExternalLinkClick(url) }
    }

    IconLink(
        modifier = Modifier.clickable(onClick = onExternalLinkClickRemembered),
        text = stringResource(id = R.string.UserIDView_LinkText),
        iconResId = NccResources.drawable.ncc_outer_link
    )
}
