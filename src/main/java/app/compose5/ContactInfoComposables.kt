/*
 * Holds Compose content for a country-code dropdown: a Nordic and a world region header, and a
 * decorative OK icon. Each header is a disabled DropdownMenuItem with an empty click handler,
 * followed by a Divider. Its text comes from a string resource drawn in the theme text colour. The
 * header lambdas read the content properties declared after them only when they run, not when the
 * object is initialised, so declaration order does not matter.
 */
package app.compose5

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.button.Divider
import compose.theme.AppColors
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitResources

internal object ContactInfoComposables {

    // Region headers are shown as disabled dropdown entries followed by a divider.
    val nordicRegionButton: @Composable LazyItemScope.() -> Unit = {
        DropdownMenuItem(
            onClick = {},
            enabled = false,
            content = nordicHeaderContent
        )
        Divider()
    }

    val nordicHeaderContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(UiToolkitResources.string.CustomerContactInfo_Country_Code_Nordics_Header),
            color = AppColors.textColor()
        )
    }

    /**
     * Same structure as the Nordic header; only the content lambda, and so the string resource,
     * differs.
     */
    val worldRegionButton: @Composable LazyItemScope.() -> Unit = {
        DropdownMenuItem(
            onClick = {},
            enabled = false,
            content = worldHeaderContent
        )
        Divider()
    }

    val worldHeaderContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(UiToolkitResources.string.CustomerContactInfo_Country_Code_World),
            color = AppColors.textColor()
        )
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility. Because padding
     * comes before size, the icon keeps its full Dimens.iconSize and the end padding is added
     * outside it, so the icon takes iconSize + iconEnd in width.
     */
    val okIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(UiToolkitResources.drawable.uitk_ok),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.iconEnd)
                .size(Dimens.iconSize),
            tint = AppColors.iconTint()
        )
    }

}
