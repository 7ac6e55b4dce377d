package app.reactive;

/** A log event that carries only an error code. */
public final class ErrorCode {
  public final Object errorCode;

  public ErrorCode(Object errorCode) {
    this.errorCode = errorCode;
  }
}
