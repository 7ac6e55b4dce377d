package viewmodelproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The factory of the view models that [fragment] shares with its activity. */
class ViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
