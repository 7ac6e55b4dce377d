package nb.common.networking.picasso

import app.typekey.ClassTypeKey

interface AuthenticatingPicasso {
    companion object {
        /**
         * The interface only serves as a ClassTypeKey qualifier for lookup.
         */
        fun create(): ClassTypeKey = ClassTypeKey(AuthenticatingPicasso::class)

        /** The same qualifier, under the names the Koin modules use. */
        fun tag(): ClassTypeKey = create()

        /** The same qualifier, under the name the advisor screen resolves its image loader by. */
        fun qualifier(): ClassTypeKey = create()

        val TAG: ClassTypeKey get() = create()
    }
}
