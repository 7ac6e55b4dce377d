/*
 * Lets the user choose which Tink products to include. The screen is a list with a label, one row
 * per product and a submit row. onViewCreated reads the products and the selection mode from the
 * arguments and hands them to the ProductSelectionPresenter before it builds the rows.
 * toggleProduct flips one product and re-renders only the changed rows through showErrors. The
 * host must implement OnTinkProductsSelectedListener, which is captured in onAttach; showOptions
 * and showProgress report the outcome to it and navigate back. onCreate builds the adapter before
 * onCreateView attaches it.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.tink_common.authentication.view

import actions.SubmitClickAction
import adapter.ItemAdapter
import adapter.LabelItem
import adapter.SingleDetailFactory
import adapter.SingleShotBinder
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.tink.bindings.TwoListBinding
import bundles.getAvailableTinkProducts
import clicks.ProductClickListener
import app.fragment.BaseMvpFragment
import app.lambdas.ListenerItemBinder
import mvp.Presenter
import app.ui.util.EventUtils.navigateBack
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R.string
import nb.features.tink_common.enrol.model.TinkProductSelectionData
import org.koin.android.ext.android.getKoinScope
import productitems.ProductItemFactory
import productitems.SubmitItem
import productitems.SubmitItemFactory
import recycler.createAdapterRegistry
import selection.ProductSelectionPresenter
import mimelix.MimeLixView

class ProductSelectionFragment : BaseMvpFragment<MimeLixView, Presenter<MimeLixView>>(), MimeLixView {

    private val config: AppVariant = getKoinScope().get()
    /**
     * Set in onAttach, so calling showProgress or showOptions before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productsSelectedListener: OnTinkProductsSelectedListener
    /**
     * Built once in onCreate, so it outlives each view that onCreateView inflates.
     */
    private lateinit var recyclerAdapter: ItemAdapter
    private var layoutManager: LinearLayoutManager? = null
    private var binding: TwoListBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarViewModel.apply {
            showActionsSecondary()
            // A missing display name leaves the subtitle empty rather than null.
            setSubtitle(this@ProductSelectionFragment.arguments?.getString("extra_tink_display_name", "").orEmpty())
            showBackButton()
        }

        // On API 33 and above the list is read through the getAvailableTinkProducts extension, and
        // older versions call getParcelableArrayList with the key directly; null arguments give a
        // null list.
        val tinkProductOptions: ArrayList<TinkProductSelectionData>? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getAvailableTinkProducts()
            } else {
                it.getParcelableArrayList("extra_tink_available_products")
            }
        }
        // Bundle.getInt returns 0 for a missing key, so NO_PRODUCTS_VISIBLE applies only when
        // there are no arguments at all.
        val productSelectionMode = arguments?.getInt("extra_tink_product_selection_mode") ?: NO_PRODUCTS_VISIBLE
        val productSelectionPresenter = presenter as ProductSelectionPresenter
        // The presenter must hold the products before the rows are built, because the rows below
        // and toggleProduct both read them back from it.
        productSelectionPresenter.apply {
            products = tinkProductOptions
            selectionMode = productSelectionMode
        }
        // With nothing to choose, showProgress reports RESULT_CANCELED to the host and leaves the
        // screen.
        if (tinkProductOptions.isNullOrEmpty()) {
            productSelectionPresenter.view().showProgress()
        } else {
            // If no product arrives already included, every product is switched on, so the user
            // starts from a full selection; a list with at least one included product is left as
            // given.
            if (tinkProductOptions.none { it.isProductIncluded }) {
                tinkProductOptions.forEach { it.isProductIncluded = true }
            }
            // The row order is fixed: the label at 0, the products at 1 to n and the submit row at
            // n + 1. toggleProduct depends on these positions.
            productSelectionPresenter.view().showCards(arrayListOf<Any>().apply {
                add(LabelItem(string.PFM_Household_AddProducts_InfoText))
                productSelectionPresenter.products?.let { addAll(it) }
                add(productSelectionPresenter.createSubmitItem())
            })
        }
    }

    override fun createPresenter(): Presenter<MimeLixView> = ProductSelectionPresenter()

    /**
     * Reports a cancellation with no products to the host and navigates back; onViewCreated calls
     * it when the product list is null or empty.
     */
    override fun showProgress() {
        productsSelectedListener.onProductsSelected(Activity.RESULT_CANCELED, null)
        navigateBack()
    }

    /**
     * Hands the chosen products to the host with RESULT_OK and navigates back.
     */
    override fun showOptions(selectionData: ArrayList<TinkProductSelectionData>) {
        productsSelectedListener.onProductsSelected(Activity.RESULT_OK, selectionData)
        navigateBack()
    }

    /**
     * Replaces the whole row list, so every row is rebound.
     */
    override fun showCards(products: ArrayList<Any>) {
        recyclerAdapter.apply {
            setItems(products)
            notifyDataSetChanged()
        }
    }

    /**
     * Each pair holds a row position and its new item. The item overwrites that position in place
     * and only that row is rebound, so the position must already exist in the adapter's list.
     */
    override fun showErrors(items: ArrayList<Pair<Int, Any?>>) {
        val adapter = recyclerAdapter
        items.forEach { item ->
            val index = item.first
            adapter.items[index] = item.second
            adapter.notifyItemChanged(index)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails here, before any result could be
        // reported.
        productsSelectedListener = when (context) {
            is OnTinkProductsSelectedListener -> context
            else -> throw ClassCastException("$context must implement OnTinkProductsSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers a factory, binder or click listener for each item class, so the label, product
        // and submit rows share one adapter.
        recyclerAdapter = createAdapterRegistry(SubmitItem::class.java, SubmitItemFactory::class.java).run {
            setClickListener(SubmitItem::class.java, SingleShotBinder(SubmitClickAction(12, this@ProductSelectionFragment)))
            registerProgrammatic(LabelItem::class.java, SingleDetailFactory::class.java)
            registerProgrammatic(TinkProductSelectionData::class.java, ProductItemFactory::class.java)
            setClickListener(TinkProductSelectionData::class.java, ProductClickListener(6, this@ProductSelectionFragment))
            setBinder(TinkProductSelectionData::class.java, ListenerItemBinder(this@ProductSelectionFragment, 1))
            ItemAdapter(this)
        }
        // Created once here and attached again in onCreateView each time the view is rebuilt.
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * Attaches the adapter and layout manager made in onCreate to the inflated list, and keeps the
     * binding for onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TwoListBinding.inflate(inflater, container, false).also {
            binding = it
            with(it.root) {
                setHasFixedSize(true)
                layoutManager = this@ProductSelectionFragment.layoutManager
                adapter = recyclerAdapter
            }
        }.root

    override fun onDestroyView() {
        // Throws if there is no binding, that is if onCreateView did not run for this view.
        val currentBinding = this.binding ?: throw IllegalStateException()
        currentBinding.secondList.apply {
            // Clears the second list's layout manager and adapter and drops the binding before the
            // superclass tears down the view.
            layoutManager = null
            adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    /**
     * Flips the product with the given id and refreshes its row at index + 1, because the label
     * holds row 0. includedCount is taken before the flip, so the submit row at size + 1 is
     * rebuilt only when the count moves between 0 and 1. Example: with three products where only
     * the one at index 1 is included, toggling it gives rows 2 and 4. A null or unknown id changes
     * nothing.
     */
    fun toggleProduct(selectedProductId: String?) {
        if (selectedProductId == null) return
        val includedCount = productSelectionPresenter.products?.count { it.isProductIncluded }
        val selectedProductItem = productSelectionPresenter.products?.withIndex()?.firstOrNull {
            it.value.productId == selectedProductId
        }
        if (selectedProductItem != null) {
            val index = selectedProductItem.index
            val productItem = selectedProductItem.value.apply {
                isProductIncluded = !isProductIncluded
            }
            val errorList = arrayListOf<Pair<Int, Any?>>(index + 1 to productItem).apply {
                // The submit item only changes when the selection switches between empty and non-empty
                if (includedCount == 0 || includedCount == 1 && !productItem.isProductIncluded) {
                    val size = requireNotNull(productSelectionPresenter.products).size
                    add(size + 1 to productSelectionPresenter.createSubmitItem())
                }
            }
            productSelectionPresenter.view().showErrors(errorList)
        }
    }

    /**
     * Casts on every access; createPresenter returns a ProductSelectionPresenter, which is the
     * type this cast expects.
     */
    private val productSelectionPresenter
        get() = presenter as ProductSelectionPresenter

    /**
     * Implemented by the host activity; in the calls made here, products is null with
     * RESULT_CANCELED and holds the selection with RESULT_OK.
     */
    interface OnTinkProductsSelectedListener {
        fun onProductsSelected(
            resultCode: Int,
            products: ArrayList<TinkProductSelectionData>?,
        )
    }

    private companion object {
        /**
         * The selection mode used when the fragment has no arguments.
         */
        const val NO_PRODUCTS_VISIBLE = 1
    }
}
