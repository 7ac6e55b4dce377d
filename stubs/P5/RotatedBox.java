package P5;

/**
 * ML Kit's rotated bounding-box parcel of a recognised text block (ML Kit is not on the build path;
 * its minified name is not in the tree): a the left and b the top edge, c the width, d the height
 * and e the rotation angle in degrees about the top-left corner.
 */
public final class RotatedBox {
    public int a;
    public int b;
    public int c;
    public int d;
    public float e;
}
