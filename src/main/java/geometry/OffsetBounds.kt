package geometry

/** Compose's Rect: left, top, right and bottom offsets in pixels; OffsetBounds.Zero when nothing shows. */
typealias OffsetBounds = androidx.compose.ui.geometry.Rect
