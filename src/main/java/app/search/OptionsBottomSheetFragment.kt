/*
 * Bottom-sheet dialog fragment that reads a title and a parcelable option list from its arguments
 * and shows them in a RecyclerView. onCreate sets the style, onCreateView and onDestroyView bound
 * the view binding's lifetime, and onViewCreated fills the list. onCreateDialog adds an
 * expand-on-show listener, and onStart sizes the sheet from the screen height.
 */
package app.search

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.flow2.ChatNavigationOption
import app.flow2.CalvaFenOption
import app.state.BundleCompat2
import app.ui6.ViewClickBinder
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nb.features.search.R
import ui.bindings.OptionsBottomSheetBinding
import ui.listitems.BottomSheetTextViewHolder
import ui.listitems.ChatNavigationOptionViewHolder

/**
 * Lists ChatNavigationOption and CalvaFenOption items from the arguments; picking any item, or
 * cancel, dismisses the sheet.
 */
class OptionsBottomSheetFragment : BottomSheetDialogFragment() {

	/**
	 * Non-null only between onCreateView and onDestroyView; cleared there so the fragment does not
	 * keep the destroyed views.
	 */
	private var _binding: OptionsBottomSheetBinding? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val extras = arguments
		extras?.getString("title_extra")?.let { binding.title.text = it }
		// API 33 and later read the list through BundleCompat2, while older versions use the
		// untyped getParcelableArrayList; missing arguments or a missing list throw
		// IllegalArgumentException.
		val items = extras?.let {
			if (Build.VERSION.SDK_INT >= 33) {
				BundleCompat2.getOptionsExtra(it)
			} else {
				it.getParcelableArrayList<Parcelable>("options_extra")
			}
		} ?: throw IllegalArgumentException()
		with(binding.recyclerView) {
			layoutManager = LinearLayoutManager(context)
			// Maps each option class to its own layout and view holder, so ChatNavigationOption
			// and CalvaFenOption rows render differently.
			val registry = AdapterRegistry().apply {
				register(
					ChatNavigationOption::class.java,
					R.layout.chat_navigation_bottom_sheet_item,
					ChatNavigationOptionViewHolder::class.java
				)
				register(
					CalvaFenOption::class.java,
					R.layout.option_bottom_sheet_item,
					BottomSheetTextViewHolder::class.java
				)
				setClickListener(
					CalvaFenOption::class.java,
					SingleShotBinder<CalvaFenOption> { _, _ ->
						dismiss()
					}
				)
				setClickListener(
					ChatNavigationOption::class.java,
					SingleShotBinder<ChatNavigationOption> { _, _ ->
						dismiss()
					}
				)
			}
			adapter = ItemAdapter(registry).apply { setItems(items) }
		}
		with(binding.cancelButton) {
			ViewClickBinder.bind(this) {
				dismiss()
			}
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// The listener is attached before the dialog is shown, so the sheet opens fully expanded.
		dialog.setOnShowListener(BottomSheetExpandOnShowListener())
		return dialog
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, faq.model.common.uitoolkit.R.style.BottomSheetDialogTheme)
	}

	/**
	 * Throws if read before onCreateView or after onDestroyView, for example from a callback that
	 * outlives the view.
	 */
	private val binding: OptionsBottomSheetBinding get() = _binding ?: throw IllegalStateException("ViewBinding not ready yet")

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = OptionsBottomSheetBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		_binding = null
		super.onDestroyView()
	}

	override fun onStart() {
		super.onStart()
		val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
		// Peeks at half the screen height and grows to at most 80% of it
		BottomSheetBehavior.from<View?>(bottomSheet).run {
			val displayMetrics = resources.displayMetrics
			val height = displayMetrics.heightPixels
			// Example: a 2000 px tall screen gives a 1000 px peek height and a 1600 px maximum
			// height.
			peekHeight = height / 2
			maxHeight = (height * 0.8).toInt()
		}
	}
}
