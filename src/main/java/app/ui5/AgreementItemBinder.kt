/*
 * Creates an NccDoubleTextItem row and fills it from an Agreement. The three texts come from
 * EventLogger helpers that use the AppVariant config. The checked state mirrors
 * agreement.isSelected.
 */
package app.ui5

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.agreements.model.Agreement
import app.util.EventLogger
import com.cydalia.ncc.NccDoubleTextItem
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

internal class AgreementItemBinder : CreatingViewHolder<Any?>() {
    /**
     * Resolved from Koin when the binder is constructed, so Koin must already be started.
     */
    private val config: AppVariant = KoinJavaComponent.get(AppVariant::class.java)

    override fun bind(item: Any?) {
        // Any item that is not an Agreement, including null, throws ClassCastException here.
        val agreement = item as Agreement
        val doubleTextItem = itemView as NccDoubleTextItem

        doubleTextItem.apply {
            setPrimaryText(EventLogger.primaryText(config, agreement))
            setSecondaryText(EventLogger.secondaryText(config, agreement))
            setInfoText(EventLogger.infoText(config, agreement))
            setItemChecked(agreement.isSelected)
        }
    }

    /**
     * The new view starts with empty texts and unchecked, primary text on top and no airy spacing;
     * bind fills it later.
     */
    override fun createView(ctx: Context): View {
        return NccDoubleTextItem(ctx, 1735212867).apply {
            setPrimaryText("")
            setSecondaryText("")
            setPrimaryOnTop(true)
            setItemChecked(false)
            setAirySpacing(false)
        }
    }
}
