package app.reactive;

/** The log event of a detector that failed: its options, the error code and how long the run took. */
public final class DetectorError {
  public final Object detectorOptions;
  public final Object errorCode;
  public final Long durationMs;

  public DetectorError(Object detectorOptions, Object errorCode, Long durationMs) {
    this.detectorOptions = detectorOptions;
    this.errorCode = errorCode;
    this.durationMs = durationMs;
  }
}
