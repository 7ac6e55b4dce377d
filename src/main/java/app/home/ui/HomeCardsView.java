/*
 * Extends HomeWidgetView for a card group with setters for title, subtitle, description, loading,
 * shimmer and divider, toolbar and reorder visibility. It also covers collapse and edit state,
 * queries for collapsed and editing, and callbacks for collapse change, edit click and retry.
 */
package app.home.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import faq.model.common.uitoolkit.widget.ShimmerAnimation;

public interface HomeCardsView extends HomeWidgetView {
    void hideEditButton();

    boolean isCollapsed();

    boolean isEditing();

    void setCollapsible(boolean collapsible);

    void setDescription(CharSequence description);

    void setDividerVisible(boolean visible);

    void setEditable(boolean editable);

    void setLoading(boolean isLoading);

    void setOnCollapseChange(Function1<? super Boolean, Unit> onCollapseChange);

    void setOnEditClick(Function0<Unit> onEditClick);

    void setOnRetry(Function0<Unit> onRetry);

    void setReorderVisible(boolean visible);

    void setShimmer(ShimmerAnimation shimmer);

    void setSubtitle(CharSequence subtitle);

    void setTitle(CharSequence title);

    void setToolbarVisible(boolean toolbarVisible);
}
