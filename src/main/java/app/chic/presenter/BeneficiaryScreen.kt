package app.chic.presenter

import address.Beneficiary
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chatrepo.ChatRepository
import compose.theme.AppTypography
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.compose.koinInject
import panel.NccPanelScope

/**
 * The saved beneficiaries shown in a panel: the [title] with a close button, then one row per
 * beneficiary (name and account number), loaded through the beneficiary repository from Koin. A
 * failed load leaves the list empty.
 */
@Composable
fun BeneficiaryScreen(panelScope: NccPanelScope, title: String) {
    val repository = koinInject<ChatRepository>()
    var beneficiaries by remember { mutableStateOf<List<Beneficiary>>(emptyList()) }
    DisposableEffect(repository) {
        val subscription = repository.loadAll()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ beneficiaries = it }, { beneficiaries = emptyList() })
        onDispose { subscription.dispose() }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                style = AppTypography.title,
                modifier = Modifier.weight(1f).padding(16.dp)
            )
            IconButton(onClick = { panelScope.dismiss() }) {
                Icon(Icons.Filled.Close, null)
            }
        }
        LazyColumn {
            items(beneficiaries) { beneficiary ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(text = beneficiary.getBeneficiaryName(), style = AppTypography.body)
                    Text(text = beneficiary.getAccountNumberText(), style = AppTypography.caption)
                }
            }
        }
    }
}
