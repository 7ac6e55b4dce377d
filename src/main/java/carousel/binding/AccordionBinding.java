package carousel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSeparator;

/** View binding of layout/ncc_accordion_view_layout.xml, written by hand (no view-binding generator runs in this build). */
public final class AccordionBinding implements ViewBinding {
    private final View rootView;
    public final ImageButton arrowButton;
    public final LinearLayout contentFooterLayout;
    public final NccSeparator footerSeparator;
    public final TextView footerText;
    public final LinearLayout headerLayout;
    public final FrameLayout headerSubtitleContent;
    public final TextView headerSubtitleText;
    public final TextView headerTitleText;
    public final ImageView reorderIcon;
    public final LinearLayout accordionViewLayout;
    public final ImageView chevron;

    public AccordionBinding(View rootView, ImageButton accordionArrowButton, LinearLayout accordionContentFooterLayout, NccSeparator accordionFooterSeparator, TextView accordionFooterText, LinearLayout accordionHeaderLayout, FrameLayout accordionHeaderSubtitleContent, TextView accordionHeaderSubtitleText, TextView accordionHeaderTitleText, ImageView accordionReorderIcon, LinearLayout accordionViewLayout, ImageView chevron) {
        this.rootView = rootView;
        this.arrowButton = accordionArrowButton;
        this.contentFooterLayout = accordionContentFooterLayout;
        this.footerSeparator = accordionFooterSeparator;
        this.footerText = accordionFooterText;
        this.headerLayout = accordionHeaderLayout;
        this.headerSubtitleContent = accordionHeaderSubtitleContent;
        this.headerSubtitleText = accordionHeaderSubtitleText;
        this.headerTitleText = accordionHeaderTitleText;
        this.reorderIcon = accordionReorderIcon;
        this.accordionViewLayout = accordionViewLayout;
        this.chevron = chevron;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AccordionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccordionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_accordion_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccordionBinding bind(View rootView) {
        ImageButton accordionArrowButton = ViewBindings.findChildViewById(rootView, R.id.accordion_arrow_button);
        if (accordionArrowButton == null) {
            throw missing(rootView, R.id.accordion_arrow_button);
        }
        LinearLayout accordionContentFooterLayout = ViewBindings.findChildViewById(rootView, R.id.accordion_content_footer_layout);
        if (accordionContentFooterLayout == null) {
            throw missing(rootView, R.id.accordion_content_footer_layout);
        }
        NccSeparator accordionFooterSeparator = ViewBindings.findChildViewById(rootView, R.id.accordion_footer_separator);
        if (accordionFooterSeparator == null) {
            throw missing(rootView, R.id.accordion_footer_separator);
        }
        TextView accordionFooterText = ViewBindings.findChildViewById(rootView, R.id.accordion_footer_text);
        if (accordionFooterText == null) {
            throw missing(rootView, R.id.accordion_footer_text);
        }
        LinearLayout accordionHeaderLayout = ViewBindings.findChildViewById(rootView, R.id.accordion_header_layout);
        if (accordionHeaderLayout == null) {
            throw missing(rootView, R.id.accordion_header_layout);
        }
        FrameLayout accordionHeaderSubtitleContent = ViewBindings.findChildViewById(rootView, R.id.accordion_header_subtitle_content);
        if (accordionHeaderSubtitleContent == null) {
            throw missing(rootView, R.id.accordion_header_subtitle_content);
        }
        TextView accordionHeaderSubtitleText = ViewBindings.findChildViewById(rootView, R.id.accordion_header_subtitle_text);
        if (accordionHeaderSubtitleText == null) {
            throw missing(rootView, R.id.accordion_header_subtitle_text);
        }
        TextView accordionHeaderTitleText = ViewBindings.findChildViewById(rootView, R.id.accordion_header_title_text);
        if (accordionHeaderTitleText == null) {
            throw missing(rootView, R.id.accordion_header_title_text);
        }
        ImageView accordionReorderIcon = ViewBindings.findChildViewById(rootView, R.id.accordion_reorder_icon);
        if (accordionReorderIcon == null) {
            throw missing(rootView, R.id.accordion_reorder_icon);
        }
        LinearLayout accordionViewLayout = ViewBindings.findChildViewById(rootView, R.id.accordion_view_layout);
        if (accordionViewLayout == null) {
            throw missing(rootView, R.id.accordion_view_layout);
        }
        ImageView chevron = ViewBindings.findChildViewById(rootView, R.id.chevron);
        if (chevron == null) {
            throw missing(rootView, R.id.chevron);
        }
        return new AccordionBinding((LinearLayout) rootView, accordionArrowButton, accordionContentFooterLayout, accordionFooterSeparator, accordionFooterText, accordionHeaderLayout, accordionHeaderSubtitleContent, accordionHeaderSubtitleText, accordionHeaderTitleText, accordionReorderIcon, accordionViewLayout, chevron);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
