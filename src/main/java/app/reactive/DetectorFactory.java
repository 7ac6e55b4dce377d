/*
 * Builds EventReporter objects from an EventStore. create casts its argument to EventStore and
 * wraps it, together with the registry's context, in EventSettings. It then passes the registry
 * context, the registry's SettingsLookup, those settings and the store's name to the reporter.
 */
package app.reactive;

import android.content.Context;

import app.animation.keyframe.AbstractLogger;
import app.settings.mapping.SettingsLookup;
import app.settings.mapping.SettingsRegistry;

public final class DetectorFactory extends AbstractLogger {

  public DetectorFactory(int i) {
    super(i);
  }

  @Override
  public final Object create(Object eventStore) {
    // Any argument that is not an EventStore throws ClassCastException here.
    EventStore store = (EventStore) eventStore;
    Object unused = EventReporter.key;
    SettingsRegistry registry = SettingsRegistry.instance();
    Context context = SettingsRegistry.instance().getContext();
    EventSettings settings = new EventSettings(context, store);
    String name = store.getName();
    Context registryContext = registry.getContext();
    SettingsLookup lookup = registry.get(SettingsLookup.class);
    return new EventReporter(registryContext, lookup, settings, name);
  }
}
