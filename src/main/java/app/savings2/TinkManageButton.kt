package app.savings2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banking.model.ChatConfigHolder
import com.cydalia.nb.R

/**
 * The button under the savings overview that leads to the other-bank (Tink) flow: "manage" once
 * banks are added, "add" while none is. A DISABLED service shows nothing.
 */
@Composable
fun TinkManageButton(state: ChatConfigHolder, onClick: () -> Unit) {
    val label = when (state) {
        ChatConfigHolder.ENABLED_ADDED -> R.string.Savings_Tink_Manage_Banks
        ChatConfigHolder.ENABLED_NOT_ADDED -> R.string.Savings_Tink_Add_Bank
        ChatConfigHolder.DISABLED -> return
    }
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(label))
    }
}
