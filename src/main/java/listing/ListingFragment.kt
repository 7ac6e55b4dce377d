package listing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import listingpresenter.ListingItemView
import listingpresenter.ListingPresenter

/**
 * A list screen with its [ListingPresenter]: attached while the view exists; subclasses show the
 * picked item in [showItem].
 */
abstract class ListingFragment : Fragment(), ListingItemView {

    val presenter: ListingPresenter by lazy(LazyThreadSafetyMode.NONE) { ListingPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
