package accounts.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.deposit.TransactionType
import nb.features.accounts.databinding.TransactionTypeFilterFragmentBinding

/**
 * Lets the user keep all, only incoming or only outgoing transactions. The type it opens with
 * comes from the "extra_filter_transaction_type" argument; a choice is handed back to the parent
 * under "request_transaction_type_filter" (see [TransactionTypeCheckListener]) and the screen closes.
 */
class TransactionTypeFilterFragment : Fragment() {
    private var _binding: TransactionTypeFilterFragmentBinding? = null

    /** Throws IllegalStateException outside onCreateView..onDestroyView. */
    val binding: TransactionTypeFilterFragmentBinding get() = checkNotNull(_binding)

    /** The chosen type; All until the arguments or a choice say otherwise. */
    @JvmField
    var filterType: TransactionType = TransactionType.All

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            (FilterArguments.getTransactionTypeFilter(args) as TransactionType?)?.let { filterType = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransactionTypeFilterFragmentBinding.inflate(inflater, container, false)
        // The current type is checked before the listener is set, so it reports no choice.
        val checked = when (filterType) {
            TransactionType.INCOMING -> binding.incomingRadio
            TransactionType.OUTGOING -> binding.outgoingRadio
            TransactionType.All -> binding.allRadio
        }
        binding.transactionTypeRadioGroup.check(checked.id)
        binding.transactionTypeRadioGroup.setOnCheckedChangeListener(TransactionTypeCheckListener(this))
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
