/*
 * Holds a fixed composable that draws one insurance info row. An icon sits in the left column, and
 * the right column holds a title and a guidance text from string resources. The lambda takes no
 * parameters, so callers only choose where to place it. All spacing comes from three Dimens values
 * that are reused across the padding slots.
 */
package app.insurance.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

object InsuranceComposables {

    /**
     * Stored as an object property, so one lambda instance is shared by every caller.
     */
    val insuranceListComposable = @Composable {

        val regularDimension = Dimens.paddingRegular
        val regularIconSize = Dimens.paddingIcon
        val topDimension = Dimens.paddingHorizontal

        // Both columns are laid out from the start edge and aligned to the top, so the icon lines
        // up with the title.
        Row(modifier = Modifier.fillMaxWidth(1.0F), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val icon = painterResource(id = nb.features.insurance.R.drawable.additional_info)
                // With a null contentDescription the icon is treated as decorative and
                // accessibility services skip it.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(regularDimension, regularDimension, regularIconSize),
                    tint = AppColors.iconTint,
                )

            }


            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                Text(
                    text = stringResource(R.string.Insurances_InsurancesSelnovik),
                    modifier = Modifier.padding(top = regularDimension, end = topDimension),
                    color = AppColors.textColor,
                    fontSize = Dimens.sizeSmall.value.sp,
                    style = AppTypography.titleStyle
                )

                Text(
                    text = stringResource(R.string.Guidance_Selnovik_ShownInsurances),
                    modifier = Modifier.padding(top = regularIconSize, end = topDimension, bottom = regularDimension),
                    color = AppColors.textColor,
                    fontSize = Dimens.sizeSmall.value.sp,
                    style = AppTypography.bodyStyle,
                )

            }

        }
    }

}
