/*
 * View binding holding two NccAccordionView references, the root and a secondary accordion. It is
 * built only through its constructor, and getRoot returns the root.
 */
package app.home.ui2;

import android.view.View;

import com.cydalia.ncc.NccAccordionView;
import androidx.viewbinding.ViewBinding;

public final class AccordionBinding implements ViewBinding {
    public final NccAccordionView secondaryAccordion;
    public final NccAccordionView rootView;

    public AccordionBinding(NccAccordionView rootView, NccAccordionView secondaryAccordion) {
        this.rootView = rootView;
        this.secondaryAccordion = secondaryAccordion;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
