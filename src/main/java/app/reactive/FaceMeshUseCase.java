package app.reactive;

/** Whether face mesh was on, and for which use case. */
public final class FaceMeshUseCase {
  public final Boolean isFaceMeshEnabled;
  public final Object useCase;

  public FaceMeshUseCase(Boolean isFaceMeshEnabled, Object useCase) {
    this.isFaceMeshEnabled = isFaceMeshEnabled;
    this.useCase = useCase;
  }
}
