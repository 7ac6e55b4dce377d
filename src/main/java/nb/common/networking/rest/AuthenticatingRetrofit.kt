package nb.common.networking.rest

import tags.stringTag
import app.typekey.ClassTypeKey
import org.koin.core.qualifier.Qualifier
interface AuthenticatingRetrofit {

    companion object {

        /**
         * The default is create(true), the ClassTypeKey qualifier.
         */
        fun createDefault(): Qualifier = create(true)

        /** [createDefault] under the name some definitions use. */
        fun defaultQualifier(): Qualifier = createDefault()

        /** [create] under the name some definitions use; no argument gives the default. */
        fun qualifier(kotlinxSerialization: Boolean = true): Qualifier = create(kotlinxSerialization)

        /** The default qualifier, as a property. */
        val qualifier: Qualifier
            get() = createDefault()

        /**
         * true gives a class key and false gives a string tag, so the two qualifiers never
         * collide.
         */
        fun create(kotlinxSerialization: Boolean): Qualifier {
            return if (kotlinxSerialization) {
                ClassTypeKey(AuthenticatingRetrofit::class)
            } else {
                "AuthenticatingRetrofitWithKotlinxSerialization".stringTag
            }
        }

    }

}
