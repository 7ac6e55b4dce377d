package P5;

/**
 * ML Kit's text-line parcel under its minified name (ML Kit is not on the build path), with the
 * fields a line is built from: b the rotated box, d the recognised text and f the recognised
 * language tag (either may be null or empty).
 */
public final class o7_2 {
    public RotatedBox b;
    public String d;
    public String f;
}
