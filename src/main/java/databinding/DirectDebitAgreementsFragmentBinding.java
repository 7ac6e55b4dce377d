package databinding;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccEmpty;
import com.cydalia.ncc.NccError;

/**
 * View binding of layout/direct_debit_agreements_fragment.xml, written by hand (no view-binding
 * generator runs in this build). DirectDebitAgreementListFragment looks the views up and builds it.
 */
public final class DirectDebitAgreementsFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView agreementListRecycler;
    public final NccEmpty emptyList;
    public final NccError errorView;
    public final NccActivityIndicator waitAnimation;

    public DirectDebitAgreementsFragmentBinding(FrameLayout rootView, RecyclerView agreementListRecycler, NccEmpty emptyList,
            NccError errorView, NccActivityIndicator waitAnimation) {
        this.rootView = rootView;
        this.agreementListRecycler = agreementListRecycler;
        this.emptyList = emptyList;
        this.errorView = errorView;
        this.waitAnimation = waitAnimation;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
