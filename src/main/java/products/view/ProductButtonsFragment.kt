/*
 * Shows a list of round action buttons inside the shared product card. setButtons stores the list
 * and rebuilds the button group. onViewCreated rebuilds it again, so a list set earlier appears
 * once the view exists. refreshButtons needs the binding, so setButtons throws
 * IllegalStateException if called before onCreateView or after onDestroyView. An empty list hides
 * the whole widget.
 */
package products.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.bindings2.ButtonGroupsBinding
import app.bindings2.ProductWidgetCardBinding
import app.products.AccessibilityUtils
import mvp.BaseFragment
import base.Presenter
import com.cydalia.ncc.NccRoundButton
import java.util.ArrayList
import nb.common.config.AppVariant
import nb.features.products_common.R
import org.koin.android.ext.android.get

abstract class ProductButtonsFragment<V : ProductButtonsView, P : Presenter<V>> :
    BaseFragment<V, P>() {

    /**
     * Resolved from Koin when the fragment instance is constructed.
     */
    val configuration: AppVariant = get()

    private var binding: ButtonGroupsBinding? = null
    private var buttons: List<ProductButtonItem> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshButtons()
    }

    private fun refreshButtons() {
        val b = binding ?: throw IllegalStateException()

        // Clearing first makes each refresh replace the buttons rather than append to them.
        b.secondGroup.removeAllViews()

        if (buttons.isEmpty()) {
            view?.isVisible = false
        } else {
            buttons.forEach { item ->
                b.secondGroup.addView(NccRoundButton(requireContext(), null).apply {
                    setImageSource(item.iconResId)
                    setText(item.labelResId)
                    tag = item.tag
                    setOnClickListener {
                        item.onPressed.invoke()
                    }
                    isEnabled = item.enabled
                    // An item marked not visible is still added and still takes clicks when
                    // enabled; this flag only clears the image tint.
                    if (!item.visible) {
                        clearImageTint()
                    }
                    if (item.closesOnClick) {
                        // Only items that close on click get a content description, taken from
                        // their label resource.
                        AccessibilityUtils.setContentDescriptionFromResource(this, item.labelResId)
                    }
                })
            }
            view?.isVisible = true
        }
    }

    fun setButtons(buttons: ArrayList<ProductButtonItem>) {
        // The list reference is stored as given, so later changes to the caller's list appear on
        // the next refresh.
        this.buttons = buttons
        refreshButtons()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localInflater = LayoutInflater.from(context)
        val rootView = localInflater.inflate(R.layout.product_buttons_widget, null, false)
        val buttonsBinding = ButtonGroupsBinding.bind(rootView)
        binding = buttonsBinding
        val view = buttonsBinding.root
        // The buttons are shown inside the shared product card.
        val card = ProductWidgetCardBinding.inflate(LayoutInflater.from(view.context))
        card.widgetCard.addView(view)
        return card.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
