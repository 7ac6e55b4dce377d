/*
 * Chooses its result by kind. Kinds 0 and 1 both give Unit.INSTANCE, kind 2 gives a
 * KeyValueSerializer built with StringSerializer.INSTANCE twice, and any other kind gives the
 * value held by Defaults.instance, cast to DefaultConfig.
 */
package app.ui.button;

import app.buffer.KeyValueSerializer;
import app.buffer.StringSerializer;
import defaults.DefaultConfig;
import defaults.Defaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Provider functions for serializers and default instances.
public final class ProviderFunction implements Function0 {
  public final int kind;

  public ProviderFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        return Unit.INSTANCE;
      case 1:
        return Unit.INSTANCE;
      case 2:
        StringSerializer stringSerializer;
        return new KeyValueSerializer<>(stringSerializer = StringSerializer.INSTANCE, stringSerializer);
      default:
        // The cast throws ClassCastException if the held value is not a DefaultConfig.
        return (DefaultConfig) Defaults.instance.getValue();
    }
  }
}
