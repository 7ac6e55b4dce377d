package dradevik

/** The confirmation option a trade confirmation request names; the same as [DradeVik2]. */
typealias DradeVikMethod = DradeVik2
