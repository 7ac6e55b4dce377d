package app.loans.details

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.concurrent.SerializationUtils
import compose.theme.Dimens

object LoanDetailsComposables {

    /**
     * Held in the object so every use shares one lambda instance instead of building a new one.
     * The last item of the loan settings list: an empty space of the theme's vertical spacing.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        SerializationUtils.renderContent(currentComposer, Modifier.height(Dimens.verticalPadding))
    }

}
