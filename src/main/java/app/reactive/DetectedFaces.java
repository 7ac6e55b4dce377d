package app.reactive;

import java.util.List;

/** The log event of one face-detection run: the common inference data, the options, the image and the faces found. */
public final class DetectedFaces {
  public final Object inferenceCommonLogEvent;
  public final Object detectorOptions;
  public final Object imageInfo;
  public final List detectedFaces;

  public DetectedFaces(Object inferenceCommonLogEvent, Object detectorOptions, Object imageInfo, List detectedFaces) {
    this.inferenceCommonLogEvent = inferenceCommonLogEvent;
    this.detectorOptions = detectorOptions;
    this.imageInfo = imageInfo;
    this.detectedFaces = detectedFaces;
  }
}
