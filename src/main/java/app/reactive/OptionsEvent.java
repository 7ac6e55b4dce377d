package app.reactive;

/** The log event of an options change: the options, the kind of event and the error code. */
public final class OptionsEvent {
  public final Object options;
  public final Object eventType;
  public final Object errorCode;

  public OptionsEvent(Object options, Object eventType, Object errorCode) {
    this.options = options;
    this.eventType = eventType;
    this.errorCode = errorCode;
  }
}
