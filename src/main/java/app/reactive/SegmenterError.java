package app.reactive;

/** The log event of a subject segmenter that failed. */
public final class SegmenterError {
  public final Object subjectSegmenterOptions;
  public final Object errorCode;

  public SegmenterError(Object subjectSegmenterOptions, Object errorCode) {
    this.subjectSegmenterOptions = subjectSegmenterOptions;
    this.errorCode = errorCode;
  }
}
