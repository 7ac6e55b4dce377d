package nb.common.networking.rest

import tags.stringTag
import app.typekey.ClassTypeKey
import app.typekey.Qualifier

interface AuthenticatingRetrofit {

    companion object {

        /**
         * The default is create(true), the ClassTypeKey qualifier.
         */
        fun createDefault(): Qualifier = create(true)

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
