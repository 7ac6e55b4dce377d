package Y3

/** Holder of the minified listener type b_2 that InsetsMarginListener implements. */
interface d_2 {
    /** Marker type; its implementers give no members of their own for it. */
    interface b_2
}
