package categories;

public final class Toggle {

    public final int id;
    /**
     * New toggles start enabled. The id never changes, but enabled may.
     */
    public boolean enabled = true;

    public Toggle(int id) {
        this.id = id;
    }

    /** The id is the dimension resource of the spacer's height. */
    public int getHeightRes() {
        return id;
    }

    /** A toggle that is not enabled takes no room. */
    public boolean getHidden() {
        return !enabled;
    }
}
