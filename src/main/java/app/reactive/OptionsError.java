package app.reactive;

/** The log event of options that were rejected, with the error code. */
public final class OptionsError {
  public final Object options;
  public final Object errorCode;

  public OptionsError(Object options, Object errorCode) {
    this.options = options;
    this.errorCode = errorCode;
  }
}
