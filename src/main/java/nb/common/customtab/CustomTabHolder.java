package nb.common.customtab;

import app.support2.CommonUtils;

public final class CustomTabHolder extends CommonUtils {

    /**
     * Set once at construction and never replaced afterwards.
     */
    public final CustomTabManager tab;

    public CustomTabHolder(CustomTabManager tab) {
        this.tab = tab;
    }

}
