/*
 * Pairs an XmlResourceParser with the configuration-change bits gathered while reading attributes.
 * Each float read through getFloatOrDefault ORs the TypedArray's changing configurations into
 * config, so config only gains bits. Equality and the hash use the parser and config, but not
 * floatStore.
 */
package app.xml

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.finance.BeneficiaryFilter
import app.res.XmlAttributes

internal class VectorParserState(
    val parser: XmlResourceParser
) {
    var config = 0
        private set

    val floatStore = BeneficiaryFilter().apply {
        values = FloatArray(64)
    }

    fun getFloatOrDefault(array: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        // Presence is checked on the parser, so a missing attribute yields the default without
        // reading the array.
        val value = if (XmlAttributes.hasAttribute(parser, name)) {
            array.getFloat(index, defaultValue)
        } else {
            defaultValue
        }

        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun addConfigChanges(newConfigs: Int) {
        // OR keeps earlier bits, so adding 0b01 and then 0b10 leaves 0b11.
        config = config or newConfigs
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is VectorParserState && parser == other.parser && config == other.config)
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$config)"
    }
}
