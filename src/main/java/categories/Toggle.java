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
}
