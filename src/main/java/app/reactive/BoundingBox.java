package app.reactive;

/** A detected object's box in image pixels, as the log-event encoder writes it. */
public final class BoundingBox {
  public final Integer width;
  public final Integer height;
  public final Integer startX;
  public final Integer startY;

  public BoundingBox(Integer width, Integer height, Integer startX, Integer startY) {
    this.width = width;
    this.height = height;
    this.startX = startX;
    this.startY = startY;
  }
}
