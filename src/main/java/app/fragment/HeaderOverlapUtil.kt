package app.fragment

import com.cydalia.ncc.NccTopHeaderContainer

/**
 * Holds the top header container that a fragment shows over its content, between the moment it
 * is built (onCreateView) and the moment it is attached (onViewCreated).
 */
class HeaderOverlapUtil {
    /** The header container to attach, or null while none has been built. */
    var headerContainer: NccTopHeaderContainer? = null

    /** The same container as [headerContainer]. */
    var header: NccTopHeaderContainer?
        get() = headerContainer
        set(value) {
            headerContainer = value
        }

    /** The same container as [headerContainer]. */
    var binding: NccTopHeaderContainer?
        get() = headerContainer
        set(value) {
            headerContainer = value
        }
}
