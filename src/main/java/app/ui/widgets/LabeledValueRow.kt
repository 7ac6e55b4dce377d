/*
 * Draws a short label as a rounded, coloured badge in Compose, wrapped in AppTheme(false). The
 * caller picks the text and background colours. Font size, minimum width, corner radius and
 * padding come from shared theme dimensions.
 */
package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.dimens.DimenConstants
import app.ui.theme.AppTheme
import compose.theme.Dimens
import compose.theme.ButtonTypography

/** The labelled badge; Java and Kotlin callers reach it as LabeledValueRow.showLabeledValue. */
object LabeledValueRow {
    @Composable
    @JvmStatic
    @JvmName("showLabeledValue")
    fun showLabeledValue(
        modifier: Modifier = Modifier,
        label: String,
        textColor: Color,
        backgroundColor: Color,
    ) {
        AppTheme(false) {
            val textStyle = TextStyle(
                fontSize = Dimens.labelFontSize,
                fontFamily = ButtonTypography.fontFamily,
            )
            // defaultMinSize keeps short labels at least labelMinWidth wide while longer ones
            // grow. background is applied before padding, so the colour also fills the padded
            // area.
            Column(
                modifier = modifier
                    .defaultMinSize(minWidth = DimenConstants.labelMinWidth)
                    .background(backgroundColor, RoundedCornerShape(Dimens.cornerRadius))
                    .padding(horizontal = Dimens.spacing),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Text adds its own horizontal spacing inside the Column's, so the label sits
                // two spacing steps in from each edge.
                Text(
                    text = label,
                    modifier = Modifier.padding(
                        horizontal = Dimens.spacing,
                    ),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                )
            }
        }
    }
}
