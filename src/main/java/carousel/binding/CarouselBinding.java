package carousel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccButton;
import com.cydalia.nb.R;

/** View binding of layout/ncc_carousel_layout.xml, written by hand (no view-binding generator runs in this build). The root is the view the layout is inflated into (NccCarousel). */
public final class CarouselBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final RecyclerView carouselContainer;
    public final View indicator1;
    public final View indicator2;
    public final View indicator3;
    public final View indicator4;
    public final View indicator5;
    public final NccButton showAll;

    public CarouselBinding(ViewGroup rootView, RecyclerView carouselContainer, View indicator1, View indicator2, View indicator3, View indicator4, View indicator5, NccButton showAll) {
        this.rootView = rootView;
        this.carouselContainer = carouselContainer;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
        this.indicator5 = indicator5;
        this.showAll = showAll;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static CarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_carousel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CarouselBinding bind(View rootView) {
        RecyclerView carouselContainer = ViewBindings.findChildViewById(rootView, R.id.carousel_container);
        if (carouselContainer == null) {
            throw missing(rootView, R.id.carousel_container);
        }
        View indicator1 = ViewBindings.findChildViewById(rootView, R.id.indicator1);
        if (indicator1 == null) {
            throw missing(rootView, R.id.indicator1);
        }
        View indicator2 = ViewBindings.findChildViewById(rootView, R.id.indicator2);
        if (indicator2 == null) {
            throw missing(rootView, R.id.indicator2);
        }
        View indicator3 = ViewBindings.findChildViewById(rootView, R.id.indicator3);
        if (indicator3 == null) {
            throw missing(rootView, R.id.indicator3);
        }
        View indicator4 = ViewBindings.findChildViewById(rootView, R.id.indicator4);
        if (indicator4 == null) {
            throw missing(rootView, R.id.indicator4);
        }
        View indicator5 = ViewBindings.findChildViewById(rootView, R.id.indicator5);
        if (indicator5 == null) {
            throw missing(rootView, R.id.indicator5);
        }
        NccButton showAll = ViewBindings.findChildViewById(rootView, R.id.show_all);
        if (showAll == null) {
            throw missing(rootView, R.id.show_all);
        }
        return new CarouselBinding((ViewGroup) rootView, carouselContainer, indicator1, indicator2, indicator3, indicator4, indicator5, showAll);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
