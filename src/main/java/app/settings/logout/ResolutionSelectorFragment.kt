/*
 * Lets the user choose monthly or yearly resolution in an expanded bottom sheet and reports a
 * change back through the fragment result API. The current resolution comes from the arguments.
 * Tapping the row that is already selected only dismisses; tapping the other row first sets a
 * result under "IS_YEARLY_SELECTION_RESULT" carrying true for yearly and false for monthly, then
 * dismisses. Toggling the monthly row's switch is routed through SwitchCheckListener back to that
 * row's click.
 */
package app.settings.logout

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import app.ui6.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ModeSelectorBinding
import edgetoedge.applyDialogEdgeToEdge
import app.common.features.FeatureFlags
import java.io.Serializable
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import pfm.data.PeriodType

/**
 * A bottom sheet fragment for selecting between monthly and yearly resolution modes.
 */
class ResolutionSelectorFragment : BottomSheetDialogFragment() {
    /**
     * Public and nullable because SwitchCheckListener reads it; it is non-null only from
     * onCreateView until onDestroyView.
     */
    var binding: ModeSelectorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModeSelectorBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read as a plain Serializable and compared with PeriodType.YEARLY by equality, so any
        // other value, such as MONTHLY or INTERVAL, marks monthly as checked.
        val currentResolution: Serializable = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getSerializable("EXTRA_PFM_RESOLUTION", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("EXTRA_PFM_RESOLUTION")
            }
        )
        with(requireNotNull(binding)) {
            close.setOnClickListener(DebouncedClickListener { dismiss() })

            monthly.apply {
                itemChecked = (currentResolution != PeriodType.YEARLY)
                setOnClickListener(DebouncedClickListener {
                    // If already selected, just dismiss
                    if (currentResolution != PeriodType.YEARLY) {
                        dismiss()
                    } else {
                        // Otherwise, notify the parent of the new selection
                        setFragmentResult("IS_YEARLY_SELECTION_RESULT", Bundle().apply {
                            putBoolean("IS_YEARLY_SELECTION_RESULT", false)
                        })

                        dismiss()
                    }
                })
                // Kind 0 makes a toggle of this row's switch replay the row's click, so the switch
                // and the row act the same.
                setSwitchOnCheckedListener(SwitchCheckListener(0, this@ResolutionSelectorFragment))
            }

            yearly.apply {
                itemChecked = (currentResolution == PeriodType.YEARLY)
                setOnClickListener(DebouncedClickListener {
                    // If already selected, just dismiss
                    if (currentResolution == PeriodType.YEARLY) {
                        dismiss()
                    } else {
                        // Otherwise, notify the parent of the new selection
                        setFragmentResult("IS_YEARLY_SELECTION_RESULT", Bundle().apply {
                            putBoolean("IS_YEARLY_SELECTION_RESULT", true)
                        })
                        dismiss()
                    }
                })
                setSwitchOnCheckedListener(ConfirmSwitchListener(this@ResolutionSelectorFragment))
            }
        }

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; the
     * edge-to-edge setup takes the FeatureFlags fetched from Koin.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val featureFlags: FeatureFlags = get()
        (dialog as BottomSheetDialog).applyDialogEdgeToEdge(featureFlags)
        return dialog
    }

    override fun onDestroyView() {
        // Once this is null, a later SwitchCheckListener callback of kind 0 fails at its
        // requireNotNull.
        binding = null
        super.onDestroyView()
    }
}
