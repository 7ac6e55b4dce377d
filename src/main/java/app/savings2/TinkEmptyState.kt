package app.savings2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.banking.model.ChatConfigHolder
import app.banking.model.OtherBank
import app.factories.formatWithUnit
import app.products.blankIfDefaultCurrency
import app.tink.investment.TinkStatusState
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant

/** No bank added yet: the add-a-bank button, which calls [onConnectBank]. */
@Composable
fun TinkEmptyState(onConnectBank: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(Dimens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TinkManageButton(ChatConfigHolder.ENABLED_NOT_ADDED, onConnectBank)
    }
}
