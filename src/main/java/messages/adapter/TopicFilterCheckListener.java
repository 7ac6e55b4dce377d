/*
 * Keeps the adapter's selectedTopics in line with one topic's switch and logs a Topic filter
 * selector event on every change.
 */
package messages.adapter;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

public final class TopicFilterCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final TopicFilterAdapter adapter;
  public final String topic;

  public TopicFilterCheckListener(TopicFilterAdapter adapter, String topic) {
    this.adapter = adapter;
    this.topic = topic;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    String topic = this.topic;

    TopicFilterAdapter adapter = this.adapter;
    if (checked) {
      adapter.selectedTopics.add(topic);
    } else {
      // remove deletes only the first equal entry, and add does not check for one already present.
      adapter.selectedTopics.remove(topic);
    }

    // No detail value is sent, unlike the type filter, which sends its label.
    Analytics.trackEvent("Topic filter", InteractionEvent.ComponentType.SELECTOR, null);
  }
}
