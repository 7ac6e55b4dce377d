package nb.common.networking.coil

import app.typekey.ClassTypeKey

interface NonAuthenticatingCoil {
    companion object {
        /**
         * The interface only serves as a ClassTypeKey qualifier for lookup.
         */
        fun create(): ClassTypeKey = ClassTypeKey(NonAuthenticatingCoil::class)
    }
}
