/*
 * Shows a bottom sheet that lists phone country codes in a RecyclerView under two region headings
 * passed in as fragment arguments. onCreate reads the headings and requires an arguments bundle.
 * onCreateView inflates the list, wraps it in a DualRecyclerBinding and builds the adapter once,
 * with String rows as headings and CountryCode rows as clickable values. onViewCreated then
 * attaches the decoration, layout manager and rows. Cancelling posts a fragment result, and
 * onDestroyView drops the binding and adapter so the next view rebuilds both.
 */
package app.compose5

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ResultCallbackDispatcher
import app.customerinfo.sheet.CountryCodeRegionHolder
import app.customerinfo.sheet.CountryCodeValueHolder
import app.profile2.CountryCode
import app.profile2.CountryCodeLists
import app.recyclerbinding.DualRecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.customerinformation.R
import ui.controls.FilteredDividerDecoration

class ContactInfoBottomSheet : BottomSheetDialogFragment() {


    /**
     * Non-null only between onCreateView and onDestroyView; onCreateView and onViewCreated both
     * throw IllegalStateException if it is null.
     */
    private var binding: DualRecyclerBinding? = null

    private lateinit var nordicRegionHeading: String
    private lateinit var restOfWorldRegionHeading: String

    private var adapter: ItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments: Bundle? = arguments
        if (arguments != null) {
            // A missing key, or one mapped to null, yields an empty heading rather than a failure.
            nordicRegionHeading = arguments.getString("nordic_heading", "")
            restOfWorldRegionHeading = arguments.getString("world_heading", "")
            return
        }

        // Reached only when the fragment has no arguments bundle at all, so the sheet cannot be
        // created without one.
        throw IllegalArgumentException("need args")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.contact_info_bottom_sheet, container, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The layout root must be a RecyclerView or this cast throws; the same view serves as both
        // the primary and the secondary list of the binding.
        val recyclerView = rootView as RecyclerView
        binding = DualRecyclerBinding(
            recyclerView,
            recyclerView
        )

        // onDestroyView sets adapter to null, so each new view gets a freshly built adapter and
        // registry.
        if (adapter == null) {
            val adapterRegistry = AdapterRegistry()
            adapterRegistry.register(
                String::class.java,
                R.layout.contact_info_bottom_sheet_content_region,
                CountryCodeRegionHolder::class.java
            )
            adapterRegistry.register(
                CountryCode::class.java,
                R.layout.contact_info_bottom_sheet_content_value,
                CountryCodeValueHolder::class.java
            )
            // Only CountryCode rows get a click listener from this registry; the String heading
            // rows get none here.
            adapterRegistry.setClickListener(
                CountryCode::class.java, SingleShotBinder(
                    ResultCallbackDispatcher(
                        5,
                        this
                    )
                )
            )
            adapter = ItemAdapter(adapterRegistry)
        }

        val it = binding
        if (it != null) {
            // primaryList is the RecyclerView inflated above, which becomes the fragment's root
            // view.
            return it.primaryList
        }

        throw IllegalStateException()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val it = binding ?: throw IllegalStateException()
        val recyclerView = it.secondaryList
        val context = recyclerView.context
        recyclerView.addItemDecoration(
            FilteredDividerDecoration(
                context,
                UiToolkitResources.drawable.divider_regular,
                { false }
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        val itemAdapter = adapter
        if (itemAdapter != null) {
            // Rows go in display order: Nordic heading, Nordic codes, world heading, then world
            // codes; clearing first keeps the list to exactly these rows.
            itemAdapter.clear()
            itemAdapter.addAll(listOf(nordicRegionHeading))
            itemAdapter.addAll(
                CountryCodeLists.nordicCodes.map { input ->
                    CountryCode(input)
                }
            )
            itemAdapter.addAll(listOf(restOfWorldRegionHeading))
            // Only codes of at most four characters are offered.
            itemAdapter.addAll(
                CountryCodeLists.worldCodes.filter { code -> code.length <= 4 }
                    .map { input ->
                        CountryCode(input)
                    }
            )
        }
    }

    /**
     * A listener registered for "request_key" on the parent fragment manager receives
     * "response_key" = 0 when the sheet is cancelled, before the sheet dismisses itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        parentFragmentManager
            .setFragmentResult(
                "request_key",
                bundleOf("response_key" to 0)
            )

        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing both leaves the fragment holding no view or adapter references once its view is
        // gone.
        adapter = null
        binding = null
    }

}
