package nb.common.networking.coil

import app.typekey.ClassTypeKey

interface NonAuthenticatingCoil {
    companion object {
        /**
         * The interface only serves as a ClassTypeKey qualifier for lookup.
         */
        fun create(): ClassTypeKey = ClassTypeKey(NonAuthenticatingCoil::class)

        /** The same qualifier, under the names the Koin modules use. */
        fun tag(): ClassTypeKey = create()

        fun qualifier(): ClassTypeKey = create()

        val qualifier: ClassTypeKey get() = create()
    }
}
