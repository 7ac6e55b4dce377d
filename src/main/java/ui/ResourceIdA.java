/*
 * Holds one int, resId, fixed at construction.
 */
package ui;

public final class ResourceIdA {

    public final int resId;

    public ResourceIdA(int resId) {
        this.resId = resId;
    }
}
