/*
 * Three shared Symbol instances, each labeled with its own constant's name.
 */
package coroutine.frame;

// Marker values.
public final class Symbols {
    public static final Symbol NULL = new Symbol("NULL");
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");
    public static final Symbol DONE = new Symbol("DONE");
}
