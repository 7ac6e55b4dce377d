package app.reactive;

import java.util.Objects;

/** The key under which log events are counted: the name of the event. */
public final class LogEventKey {
  public final String eventName;

  public LogEventKey(String eventName) {
    this.eventName = eventName;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LogEventKey && Objects.equals(eventName, ((LogEventKey) other).eventName);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(eventName);
  }
}
