package app.reactive;

/** The log event of an image that could not be processed. */
public final class ImageError {
  public final Object errorCode;
  public final Boolean isColdCall;
  public final Object imageInfo;
  public final Object subjectSegmenterOptions;

  public ImageError(Object errorCode, Boolean isColdCall, Object imageInfo, Object subjectSegmenterOptions) {
    this.errorCode = errorCode;
    this.isColdCall = isColdCall;
    this.imageInfo = imageInfo;
    this.subjectSegmenterOptions = subjectSegmenterOptions;
  }
}
