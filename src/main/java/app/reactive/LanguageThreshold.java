package app.reactive;

/** The confidence thresholds of language identification. */
public final class LanguageThreshold {
  public final Float identifyLanguageConfidenceThreshold;
  public final Float identifyAllLanguagesConfidenceThreshold;
  public final Float confidenceThreshold;

  public LanguageThreshold(Float identifyLanguageConfidenceThreshold, Float identifyAllLanguagesConfidenceThreshold, Float confidenceThreshold) {
    this.identifyLanguageConfidenceThreshold = identifyLanguageConfidenceThreshold;
    this.identifyAllLanguagesConfidenceThreshold = identifyAllLanguagesConfidenceThreshold;
    this.confidenceThreshold = confidenceThreshold;
  }
}
