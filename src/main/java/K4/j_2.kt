package K4

/**
 * AndroidSVG's parser (com.caverock.androidsvg.SVGParser), as obfuscated code names it; [f_2] is its
 * attribute enum SVGAttr, which the library keeps package-private, so it is reached by reflection.
 */
class j_2 {
    object f_2 {
        private val fromString = Class.forName("com.caverock.androidsvg.SVGParser\$SVGAttr")
            .getDeclaredMethod("fromString", String::class.java).apply { isAccessible = true }

        /** The attribute named [name] (UNSUPPORTED when the parser doesn't know it). */
        fun a(name: String): Enum<*> = fromString.invoke(null, name) as Enum<*>
    }
}
