/*
 * Shows a bottom sheet that lists agreements and lets the user pick one. onCreate applies the
 * theme and sends a screen event, onCreateView inflates the layout and builds the binding and list
 * adapter, and onCreateDialog attaches the show listener that sizes the window. onViewCreated then
 * wires the list, observes the view model's live data and fills the list from the arguments or
 * from the user accounts service. A cancel stores a false switch result, and every dismiss posts
 * resultBundle to the parent fragment manager. onDestroyView detaches the list and drops the
 * binding.
 */
package app.bravelix

import agreement2.AgreementViewModel
import app.agreements.model.Agreement
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import agreements.AgreementViewHolder
import agreements.SelectableAgreementItem
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.appbar.AppBarViewModel
import app.mellenix.ui.MelleNixCallbacks
import app.mellenix.ui.DispatchLambda
import app.handlers.ActionLambda
import app.home.content.ActionDispatcher
import app.navigation.CallbackDispatcher
import app.navigation.FunctionDispatcher
import app.offer.fullpage.CallbackHandler
import decoration.DividerFilter
import app.ui.scroll.ScrollBinding
import app.ui.util.sendEventWithDefaults
import androidx.lifecycle.Observer
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.bravelix.R as AppResources
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.controls.FilteredDividerDecoration

/**
 * Lists agreements and lets the user switch between them. On every dismiss it posts resultBundle
 * to the parent fragment manager under the key "BraveLixBottomSheet".
 */
class BraveLixBottomSheet : BottomSheetDialogFragment() {
    val viewModel: AgreementViewModel by viewModel()
    /**
     * Scoped to the activity, so the badge count set here is shared with the activity's other
     * users of this view model.
     */
    val bottomSheetViewModel: AppBarViewModel by activityViewModel()

    /**
     * onDismiss posts this bundle as it stands, so whatever has been put into it before dismissal
     * is what the opener receives.
     */
    val resultBundle = Bundle()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only non-null while the view
     * exists.
     */
    var binding: ScrollBinding? = null
    /**
     * Built in onCreateView only when it is still null.
     */
    var adapter: ItemAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Get agreements from arguments
        val passedAgreements = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AgreementsBundleCompat.getAgreements(args)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<Parcelable>("agreements_extra")
            }
        } ?: arrayListOf()

        // onCreateView has already set the binding, so a null here means the view was not built
        // and the call throws.
        binding?.let { viewBinding ->
            viewBinding.recyclerView.addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    UiToolkitResources.drawable.divider_regular,
                    DividerFilter(4)
                )
            )
            viewBinding.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                // The label is needed because inside run a bare adapter would mean the
                // RecyclerView's own adapter.
                adapter = this@BraveLixBottomSheet.adapter
            }
        } ?: throw IllegalStateException("ViewBinding not ready yet")

        // Fill recycler view with agreements
        with(viewModel) {
            // Observers are bound to the view lifecycle so they stop when the view is destroyed
            // and are not stacked when it is recreated.
            agreements.observe(viewLifecycleOwner, Observer { DispatchLambda(8, this@BraveLixBottomSheet).invoke(it) })
            switchResult.observe(viewLifecycleOwner, Observer { CallbackHandler(1, this@BraveLixBottomSheet).invoke(it) })
            switchInProgress.observe(
                viewLifecycleOwner,
                MelleNixCallbacks(4, this@BraveLixBottomSheet)
            )
            migrationState.observe(
                viewLifecycleOwner,
                Observer { app.mellenix.ui.ActionLambda(8, this@BraveLixBottomSheet).invoke(it) }
            )
            completed.observe(viewLifecycleOwner, ActionLambda(9, this@BraveLixBottomSheet))
            legalTerms.observe(
                viewLifecycleOwner,
                Observer { ActionDispatcher(9, this@BraveLixBottomSheet).invoke(it) }
            )
            selectedAgreement.observe(
                viewLifecycleOwner,
                Observer { FunctionDispatcher(6, this@BraveLixBottomSheet).invoke(it) }
            )

            // Load agreements when none were passed in
            if (passedAgreements.isEmpty()) {
                // The repository is queried on the io scheduler and results are delivered on the
                // main thread, where the observers and adapter live.
                // The view model's disposables end the request when it is cleared; a failed load
                // leaves the list empty.
                disposables.add(
                    userAccountsService.getAgreements(variant)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ loaded -> updateAgreements(loaded) }, { error -> error.localizedMessage })
                )
            } else {
                // Because of type erasure this cast checks nothing; an element that is not an
                // Agreement only fails when it is used as one.
                @Suppress("UNCHECKED_CAST")
                updateAgreements(passedAgreements as List<Agreement>)
            }
            // Inside with(viewModel) this refers to the view model, so the view model is what gets
            // registered, once per onViewCreated.
            rxBus.register(this)
        }
    }

    /**
     * Hiding makes the sheet view invisible and bumps the badge with plus set to true. Showing
     * only calls setBadgeCount with plus set to false and does not make the sheet view visible
     * again.
     */
    fun setSheetHidden(hidden: Boolean) {
        if (hidden) {
            (dialog as? BottomSheetDialog)
                ?.findViewById<View>(MaterialR.id.design_bottom_sheet)?.apply {
                    visibility = View.INVISIBLE
                }
            bottomSheetViewModel.setBadgeCount(plus = true, cancel = false)
        } else {
            bottomSheetViewModel.setBadgeCount(plus = false, cancel = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, so it is set here rather than in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, UiToolkitResources.style.BottomSheetDialogTheme)
        // Sent once per fragment creation, not each time the view is rebuilt.
        sendEventWithDefaults("/agreements")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The cast holds because BottomSheetDialogFragment's onCreateDialog returns a
        // BottomSheetDialog.
        dialog.setOnShowListener(BottomSheetShowListener(dialog as BottomSheetDialog))

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Handle the cancel event
        setSheetHidden(false)
        // onCancel runs before onDismiss when the dialog is cancelled, so the false stored below
        // is already in the bundle when it is posted.
        Analytics.trackInteraction(
            componentName = "select-agreement",
            componentType = InteractionEvent.ComponentType.BUTTON,
            value = "Agreement select cancelled",
            customData = CustomData()
        )
        resultBundle.putBoolean("agreement_switch_successful_extra", false)
    }

    /** Closes the sheet; onDismiss then posts [resultBundle] to the opener. */
    fun finishWithResult() {
        // onDismiss runs as a result and posts the bundle.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The opener's listener for this key gets the bundle, including on cancel, where it holds
        // false.
        parentFragmentManager.setFragmentResult("BraveLixBottomSheet", resultBundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            AppResources.layout.agreement_switch_bottom_sheet_fragment,
            container,
            false
        )

        // Id of the view being looked up, reported if it is missing
        var missingId = AppResources.id.agreement_switch_title
        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
            missingId = AppResources.id.agreements_list
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (recyclerView != null) {
                // The layout root is cast to NestedScrollView; any other root type throws
                // ClassCastException.
                binding = ScrollBinding(view as NestedScrollView, recyclerView)

                if (adapter == null) {
                    adapter = ItemAdapter(AdapterRegistry().apply {
                        register(
                            SelectableAgreementItem::class.java,
                            AppResources.layout.agreement_switch_list_item,
                            AgreementViewHolder::class.java
                        )
                        setClickListener(
                            SelectableAgreementItem::class.java,
                            SingleShotBinder(CallbackDispatcher(9, this@BraveLixBottomSheet))
                        )
                    })
                }

                binding?.apply {
                    return scrollView
                } ?: throw IllegalStateException("ViewBinding not ready yet")
            }
        }
        // Reached when either the title or the list is missing, naming the resource, for example
        // the list id when only the title was found.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(missingId)
            )
        )
    }

    override fun onDestroyView() {
        binding?.apply {
            // The layout manager and adapter are detached before the adapter is cleared so the
            // RecyclerView does not keep them past the view's life.
            recyclerView.layoutManager = null
            recyclerView.adapter = null

            // Resets the badge with plus set to false whenever the view goes away.
            setSheetHidden(false)
            adapter?.clear()
            adapter = null
            binding = null
        } ?: throw IllegalStateException("ViewBinding not ready yet")
        // The base call comes after the cleanup.
        super.onDestroyView()
    }
}
