/*
 * Shows a card's usage-area screen. The card id from the arguments loads the card into
 * CardRegionsViewModel, each card-state emission rebuilds a list of region-kind headers and region
 * switch rows, and each selection-state emission redraws a map image from drawable resources. The
 * view binding is assembled by hand in onCreateView and cleared in onDestroyView, so binding,
 * mapImage, adapter and confirmButton are usable only between those calls. The confirm button asks
 * the view model to save the usage area, and the app bar's search stays hidden while the view
 * exists and is shown again on teardown.
 */
package app.cards3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ScreenInfo
import app.card2.CardModel
import app.binding2.UsageAreaBinding
import app.cards4.CardRegionsViewModel
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge
import app.ui6.ViewClickBinder
import app.ui.util.navigateBack
import app.payment.ui.InsetsPaddingListener
import app.cards.ui.HeaderViewHolder
import app.cards.ui.RegionSwitchItem
import app.cards.ui.SwitchItemViewHolder
import adapter.ItemAdapter
import adapter.registerClassPair
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.NccButton
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.EnumSet
import java.util.Locale

class UsageAreaFragment : Fragment(), ScreenInfo {

    override fun getText2(): CharSequence? = null

    override fun getCategory(): String? {
            // Fixed screen path, the same for every card.
            val category = "/finances/cards/settings/usage-area-multi-region"
            return category
        }

    override fun getUrl(): String? {
            // Returns the card id argument, or null when the fragment was created without one.
            val url = arguments?.getString("card_id")
            return url
        }

    /**
     * Resolved from Koin when the fragment is constructed, then passed to every edge-to-edge
     * helper.
     */
    val tracker: FeatureFlags = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so the back handling goes away when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            navigateBack(this@UsageAreaFragment)
        }
    }

    lateinit var adapter: ItemAdapter
    lateinit var confirmButton: NccButton
    var _binding: UsageAreaBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView sets _binding or after
     * onDestroyView clears it.
     */
    val binding: UsageAreaBinding
        get() {
            val binding = this._binding
            if (binding != null) {
                return binding
            }
            throw IllegalStateException()
        }

    lateinit var mapImage: ImageView
    val toolbarViewModel: AppBarViewModel by activityViewModel()

    val viewModel: CardRegionsViewModel by viewModel()

    /**
     * Builds the adapter rows from the card's available regions, with each region's switch checked
     * when the current selection contains it.
     */
    fun submitRegions() {
        val adapter = this.adapter
        val state = this.viewModel
        val selectedRegions = state.selectionState.value.selectedRegions
        // Insertion order is kept, and rewriting an existing kind key keeps its first position, so
        // each kind header appears once, just before its first region: regions A and B of kind K1
        // and C of kind K2 give [K1, A, B, K2, C].
        val regions = LinkedHashMap<String, Any>()
        val iterator = state.cardState.value.availableRegions.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            regions[item.kind.name] = item.kind
            val items = RegionSwitchItem(item, selectedRegions.contains(item))
            regions[item.name] = items
            // Runs once per region, and only when something is selected, passing the map as built
            // so far together with the newest item.
            if (selectedRegions.isNotEmpty()) {
                state.updateRegionItems(regions, items)
            }
        }
        val list = regions.values.toList()
        adapter.setItems(list)
        // The whole list is replaced and redrawn on every card-state emission.
        adapter.notifyDataSetChanged()
    }

    /**
     * Picks the map bitmap in one of two ways: by stacking per-region layers on the base world
     * map, or by loading a single drawable whose name is made from the selected regions.
     */
    fun updateMapImage(homeRegion: CardModel, selectedRegions: Set<CardModel>) {
        val context = requireContext()
        var bitmap: Bitmap? = null
        for (region in selectedRegions) {
            // The layered path is used only if some selected region is a continent group that has
            // no child regions for homeRegion; every other region is skipped.
            if (region.kind != CardModel.RegionKind.REGION_GROUP_CONTINENT || region.childRegionsOf(homeRegion).isNotEmpty()) {
                continue
            }
            // Draw every selected region's layer on top of the base world map
            var valueOf: Bitmap = BitmapFactory.decodeResource(context.resources, nb.features.cards.R.drawable.map_world_base)
            for (selected in selectedRegions) {
                val name = selected.name.lowercase(Locale.ROOT)
                val identifier = context.resources.getIdentifier("map_world_$name", "drawable", context.packageName)
                // Fails with a NullPointerException when a selected region has no decodable
                // map_world_<name> drawable.
                val reg = BitmapFactory.decodeResource(context.resources, identifier)!!
                val width = valueOf.width
                val height = valueOf.height
                val config = requireNotNull(valueOf.config)
                val combined = Bitmap.createBitmap(width, height, config)
                val canvas = Canvas(combined)
                canvas.drawBitmap(valueOf, 0.0f, 0.0f, null)
                canvas.drawBitmap(reg, 0.0f, 0.0f, null)
                // Each intermediate bitmap is released as soon as the next composite holds its
                // pixels, so at most three full-size bitmaps exist at once.
                valueOf.recycle()
                reg.recycle()
                valueOf = combined
            }
            bitmap = valueOf
            // The inner loop already layered every selected region, so one matching region is
            // enough.
            break
        }
        if (bitmap == null) {
            val mapImageResName = StringBuilder()
            if (selectedRegions.isNotEmpty()) {
                // EnumSet.copyOf needs a non-empty collection unless it is already an EnumSet,
                // which the isNotEmpty check guarantees.
                val regions = EnumSet.copyOf(selectedRegions)
                // Sub-regions of a selected region do not take part in the map name
                for (region in regions) {
                    for (child in region.childRegionsOf(homeRegion)) {
                        for (grandChild in child.childRegionsOf(homeRegion)) {
                            regions.remove(grandChild)
                        }
                        regions.remove(child)
                    }
                }
                // EnumSet iterates in declaration order, so the name does not depend on the order
                // in which regions were selected.
                for (region in regions) {
                    mapImageResName.append("_")
                    mapImageResName.append(region.name.lowercase(Locale.ROOT))
                }
            }
            val mapImgResName = mapImageResName.toString()
            // An empty selection gives map_world_base; two remaining regions FOO then BAR give
            // map_foo_bar.
            val resName = if (mapImgResName.length == 0) "map_world_base" else "map$mapImgResName"
            val identifier = context.resources.getIdentifier(resName, "drawable", context.packageName)
            val decoded: Bitmap = BitmapFactory.decodeResource(context.resources, identifier)
            bitmap = decoded
        }
        mapImage.setImageBitmap(bitmap)
    }

    /**
     * The two collectors run in the view lifecycle scope and are cancelled when the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appBarViewModel = this.toolbarViewModel
        appBarViewModel.hideSearch(true)
        appBarViewModel.showBackButton()
        appBarViewModel.setSubtitleIds(R.string.Cards_Household_CardSettings_UsageArea, 0)
        val args = this.arguments
        if (args != null) {
            val cardId = args.getString("card_id")
            if (cardId != null) {
                // onResume loads the card as well, so on first display loadCard runs twice.
                viewModel.loadCard(cardId)
            }
        }
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            viewModel.cardState.collect { submitRegions() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // homeRegion for the map is always viewModel.country, whatever the selection.
            viewModel.selectionState.collect { selection ->
                updateMapImage(viewModel.country, selection.selectedRegions)
            }
        }
        applyFragmentEdgeToEdge(tracker)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the root is returned from onCreateView for the fragment to
        // attach.
        val view = LayoutInflater.from(requireContext()).inflate(nb.features.cards.R.layout.card_region_selection_fragment, null, false)
        // id always holds the most recently looked-up view, so the exception at the end names the
        // first view that was missing.
        var id = nb.features.cards.R.id.card_region_nested_scroll_view
        val sv = view.findViewById<NestedScrollView>(id)
        if (sv != null) {
            id = nb.features.cards.R.id.card_region_selection_bottom_container
            val bottomContainer = view.findViewById<LinearLayout>(id)
            if (bottomContainer != null) {
                id = nb.features.cards.R.id.card_region_selection_content
                if (view.findViewById<LinearLayout>(id) != null) {
                    id = nb.features.cards.R.id.card_region_selection_image
                    val image = view.findViewById<ImageView>(id)
                    if (image != null) {
                        id = nb.features.cards.R.id.confirm
                        val button = view.findViewById<NccButton>(id)
                        if (button != null) {
                            id = nb.features.cards.R.id.regions_recyclerview
                            val recyclerView = view.findViewById<RecyclerView>(id)
                            if (recyclerView != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws.
                                val usageAreaBinding = UsageAreaBinding(view as ConstraintLayout, sv, bottomContainer, image, button, recyclerView)
                                this._binding = usageAreaBinding
                                mapImage = binding.cardRegionSelectionImage
                                val regionsRecyclerView = this.binding.regionsRecyclerview
                                // Kind headers go to HeaderViewHolder and region rows to
                                // SwitchItemViewHolder, matching the two value types submitRegions
                                // puts into the list.
                                val items = registerClassPair(CardModel.RegionKind::class.java, HeaderViewHolder::class.java, RegionSwitchItem::class.java, SwitchItemViewHolder::class.java)
                                items.setBinder(RegionSwitchItem::class.java, RegionItemBinder(this))
                                adapter = ItemAdapter(items)
                                val layoutManager = LinearLayoutManager(regionsRecyclerView.context)
                                // 1 is LinearLayoutManager.VERTICAL.
                                layoutManager.setOrientation(1)
                                regionsRecyclerView.setLayoutManager(layoutManager)
                                regionsRecyclerView.adapter = adapter
                                val divider = DividerItemDecoration(regionsRecyclerView.context, DividerItemDecoration.VERTICAL)
                                val dividerDrawable = regionsRecyclerView.context.getDrawable(R.drawable.divider_regular)
                                // Without the divider drawable, the list shows no dividers at all.
                                if (dividerDrawable != null) {
                                    divider.setDrawable(dividerDrawable)
                                    regionsRecyclerView.addItemDecoration(divider)
                                }
                                confirmButton = binding.confirm
                                // Only starts the save; this fragment does not itself collect the
                                // outcome.
                                ViewClickBinder.bind(confirmButton) { viewModel.updateUsageArea() }
                                val scrollview = binding.cardRegionNestedScrollView
                                scrollview.setupEdgeToEdge(tracker, InsetsPaddingListener(1))
                                val selectionBottomContainer = binding.cardRegionSelectionBottomContainer
                                selectionBottomContainer.setupEdgeToEdge(tracker, WindowInsetsApplier(0))
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reached only when one of the required views is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the hideSearch from onViewCreated; clearing _binding afterwards makes any later
        // use of binding throw.
        toolbarViewModel.showSearch(true)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val args = this.arguments
        if (args != null) {
            val cardId = args.getString("card_id")
            if (cardId != null) {
                // Reloads the card every time the fragment resumes, and each resulting card-state
                // emission rebuilds the list.
                viewModel.loadCard(cardId)
            }
        }
    }
}
