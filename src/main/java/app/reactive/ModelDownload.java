package app.reactive;

/** The log event of a model download: which model, of which type, and whether it is on the device. */
public final class ModelDownload {
  public final Object modelType;
  public final Boolean isDownloaded;
  public final String modelName;

  public ModelDownload(Object modelType, Boolean isDownloaded, String modelName) {
    this.modelType = modelType;
    this.isDownloaded = isDownloaded;
    this.modelName = modelName;
  }
}
