/*
 * Adds or removes one filter type in the adapter's selectedTypes as its switch changes, then logs
 * a Type filter selector event carrying that type's label.
 */
package messages.adapter;

import android.widget.CompoundButton;

import com.cydalia.ncc.NccSingleTextItem;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

import nb.features.messages.view.CommunicationFilterFragment;

public final class TypeFilterCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final TypeFilterAdapter adapter;

  public final CommunicationFilterFragment.Filter type;
  public final NccSingleTextItem view;

  public TypeFilterCheckListener(TypeFilterAdapter adapter, CommunicationFilterFragment.Filter type, NccSingleTextItem item) {
    this.adapter = adapter;
    this.type = type;
    this.view = item;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    CommunicationFilterFragment.Filter type = this.type;
    TypeFilterAdapter adapter = this.adapter;
    if (checked) {
      // Each check appends an entry without looking for an existing one; each uncheck removes one
      // equal occurrence.
      adapter.selectedTypes.add(type);
    } else {
      adapter.selectedTypes.remove(type);
    }

    // The label is resolved through the row view's resources, so the event carries display text
    // rather than the resource id.
    Analytics.trackEvent("Type filter", InteractionEvent.ComponentType.SELECTOR, this.view.getResources().getString(type.labelRes));
  }
}
