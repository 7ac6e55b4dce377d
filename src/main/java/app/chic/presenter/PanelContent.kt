/*
 * Runs the beneficiary screen inside ProvideKoinContext, passing it this panel scope and the title
 * given to the constructor.
 */
package app.chic.presenter

import androidx.compose.runtime.Composable
import app.compose.util.ProvideKoinContext
import panel.NccPanelScope

class PanelContent(private val title: String) {

    @Composable
    fun NccPanelScope.Content() {
        ProvideKoinContext(
            content = {
                BeneficiaryScreen(
                    panelScope = this@Content,
                    title = title
                )
            }
        )
    }
}
