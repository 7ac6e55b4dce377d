/*
 * Bottom-sheet fragment listing plain strings from its arguments under an optional title; tapping
 * a row or cancel dismisses it. It follows the same binding lifecycle as
 * OptionsBottomSheetFragment. It builds its adapter lazily, once per fragment instance, and
 * expands the sheet on show without sizing it in onStart.
 */
package app.search

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui6.ViewClickBinder
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nb.features.search.R
import ui.bindings.OptionsBottomSheetBinding
import ui.listitems.BottomSheetStringViewHolder

class StringOptionsBottomSheetFragment : BottomSheetDialogFragment() {

	private var _binding: OptionsBottomSheetBinding? = null

	private val binding: OptionsBottomSheetBinding get() = _binding ?: throw IllegalStateException("ViewBinding not ready yet")

	/**
	 * Created on first access in onViewCreated and kept for the fragment's lifetime, so a
	 * recreated view reuses the same adapter.
	 */
	private val adapter = lazy {
		ItemAdapter(
			AdapterRegistry().apply {
				register(String::class.java, R.layout.option_bottom_sheet_item, BottomSheetStringViewHolder::class.java)
				setClickListener(String::class.java, SingleShotBinder<String> { _, _ -> dismiss() })
			}
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		arguments?.getString("title_extra")?.let {
			binding.title.text = it
		}
		// A missing options list throws IllegalArgumentException; a missing title leaves the title
		// view unchanged.
		val options = arguments?.getStringArrayList("options_extra") ?: throw IllegalArgumentException()
		adapter.value.setItems(options)
		with(binding.recyclerView) {
			layoutManager = LinearLayoutManager(context)
			// The qualified this is needed because inside with the bare name adapter refers to the
			// RecyclerView's own property.
			adapter = this@StringOptionsBottomSheetFragment.adapter.value
		}
		with(binding.cancelButton) {
			ViewClickBinder.bind(this) { dismiss() }
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).also {
			it.setOnShowListener(SheetExpandOnShowListener())
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, faq.model.common.uitoolkit.R.style.BottomSheetDialogTheme)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = OptionsBottomSheetBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		_binding = null
		super.onDestroyView()
	}
}
