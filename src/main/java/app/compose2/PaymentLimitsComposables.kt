/*
 * Two reusable lazy-list item lambdas that separate sections with a section-height spacer.
 * itemWithSpacer also draws PaymentComposables' divider after the spacer, and itemPlain adds the
 * spacer alone.
 */
package app.compose2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.theme.Dimens

object PaymentLimitsComposables {
	val itemWithSpacer: @Composable LazyItemScope.() -> Unit = {
		Spacer(Modifier.height(Dimens.sectionSpacing))
		PaymentComposables.showDivider()
	}
	val itemPlain: @Composable LazyItemScope.() -> Unit = {
		Spacer(Modifier.height(Dimens.sectionSpacing))
	}
}
