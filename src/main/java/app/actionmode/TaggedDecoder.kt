/*
 * Decodes values addressed by tags. Each no-argument override pops the tag on top of tagStack, and
 * each indexed override builds a tag from a descriptor and an element index; both pass that tag to
 * an abstract typed method that a subclass implements. B and D connect the two styles: they push
 * an element's tag, run a nested decode, then pop the tag if the nested decode did not. Subclasses
 * also supply abstract menu, title, icon and view accessors.
 */
package app.actionmode

import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.menu.f_2
import t9.a_2
import app.descriptor.e_2
import app.reader.b_2
import app.reader.d_2
import app.buffer.g0_2

abstract class TaggedDecoder: d_2, b_2 {
    // Stack of pending element tags
    var tagStack: Any? = null

    // Set once the most recently pushed tag has been popped
    var tagConsumed = false

    abstract fun beginTaggedStructure(tag: Any?, decoder: e_2): d_2
    abstract fun decodeTaggedBoolean(tag: Any?): Boolean
    abstract fun decodeTaggedChar(tag: Any?): Char
    abstract fun decodeTaggedString(tag: Any?): String
    abstract fun decodeTaggedByte(tag: Any?): Byte
    abstract fun decodeTaggedShort(tag: Any?): Short
    abstract fun decodeTaggedInt(tag: Any?): Int
    abstract fun decodeTaggedLong(tag: Any?): Long
    abstract fun decodeTaggedFloat(tag: Any?): Float
    abstract fun decodeTaggedDouble(tag: Any?): Double
    abstract fun decodeTaggedEnum(tag: Any?, enumDescriptor: e_2): Int

    /**
     * Tags built here are the element name alone, because qualifyName returns getElementName's
     * result unchanged.
     */
    open fun getTag(descriptor: e_2, index: Int): String = qualifyName(descriptor, index)
    open fun getElementName(descriptor: e_2, index: Int) = descriptor.e(index)

    open fun popTag(): Any? {
        // The stack must not be empty, because removeAt on an empty list throws.
        val stack = tagStack as ArrayList<*>
        val tag = stack.removeAt(stack.lastIndex)
        tagConsumed = true
        return tag
    }

    private fun currentTag(): String? {
        // On an empty stack this gives null, which qualifyName turns into an empty parent name.
        return (tagStack as ArrayList<*>).lastOrNull() as String?
    }

    /**
     * Each no-argument override below reads the top tag, removes it and sets tagConsumed.
     */
    override fun u(descriptor: e_2): d_2 = beginTaggedStructure(popTag(), descriptor)

    override fun L(): Boolean = decodeTaggedBoolean(popTag())

    override fun N(): Char = decodeTaggedChar(popTag())

    override fun Y(): String = decodeTaggedString(popTag())

    override fun h0(): Byte = decodeTaggedByte(popTag())

    override fun C(): Short = decodeTaggedShort(popTag())

    override fun p(): Int = decodeTaggedInt(popTag())

    override fun w(): Long = decodeTaggedLong(popTag())

    override fun E(): Float = decodeTaggedFloat(popTag())

    override fun F(): Double = decodeTaggedDouble(popTag())

    override fun U(enumDescriptor: e_2): Int = decodeTaggedEnum(popTag(), enumDescriptor)

    /**
     * Joins the tags from bottom to top: a stack holding a then b gives "$.a.b", and an empty
     * stack gives "$".
     */
    open fun currentTagPath(): String {
        val stack = tagStack as ArrayList<*>
        return if (stack.isEmpty()) {
            "\$"
        } else {
            stack.joinToString(".", prefix = "\$.")
        }
    }

    open fun qualifyName(descriptor: e_2, index: Int): String {
        val nestedName = getElementName(descriptor, index)
        // The parent tag is looked up but does not prefix the element name
        val parentName = currentTag() ?: ""
        return nestedName
    }

    /**
     * The indexed overrides build the tag from descriptor and index and never touch the stack or
     * tagConsumed.
     */
    override fun K(descriptor: e_2, index: Int): Boolean = decodeTaggedBoolean(getTag(descriptor, index))

    override fun m(descriptor: g0_2, index: Int): Char = decodeTaggedChar(getTag(descriptor, index))

    override fun q(descriptor: g0_2, index: Int): Byte = decodeTaggedByte(getTag(descriptor, index))

    override fun S(descriptor: g0_2, index: Int): Short = decodeTaggedShort(getTag(descriptor, index))

    override fun d0(descriptor: e_2, index: Int): Int = decodeTaggedInt(getTag(descriptor, index))

    override fun l(descriptor: g0_2, index: Int): Long = decodeTaggedLong(getTag(descriptor, index))

    override fun n(descriptor: g0_2, index: Int): Float = decodeTaggedFloat(getTag(descriptor, index))

    override fun G(descriptor: g0_2, index: Int): Double = decodeTaggedDouble(getTag(descriptor, index))

    override fun e(descriptor: e_2, index: Int): String = decodeTaggedString(getTag(descriptor, index))

    override fun g(descriptor: g0_2, index: Int): d_2 = beginTaggedStructure(getTag(descriptor, index), descriptor.g(index))

    @Suppress("UNCHECKED_CAST")
    override fun B(
        descriptor: e_2,
        index: Int,
        deserializer: a_2,
        previousValue: Any?
    ): Any? {
        (tagStack as ArrayList<Any?>).add(getTag(descriptor, index))
        // If neither deserializer.a().b() nor b0() holds, nothing is decoded, the result is null,
        // and the pushed tag is popped below.
        val result = if (deserializer.a().b() || b0()) M(deserializer) else null
        // If M used the tag through a no-argument override, the stack is already back to its old
        // depth. Otherwise the tag pushed above is removed here, so the next element starts at the
        // same depth.
        if (!tagConsumed) popTag()
        tagConsumed = false
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun D(
        descriptor: e_2,
        index: Int,
        deserializer: a_2,
        previousValue: Any?
    ): Any? {
        (tagStack as ArrayList<Any?>).add(getTag(descriptor, index))
        // Unlike B, this always calls M.
        val result = M(deserializer)
        if (!tagConsumed) popTag()
        tagConsumed = false
        return result
    }


    abstract fun clearMenu()
    abstract fun setMenuRes(menuRes: Int)
    abstract fun isMenuShown(): Boolean
    abstract fun setTitleText(title: CharSequence)
    abstract fun setSubtitleText(subtitle: CharSequence)
    abstract fun resetTagState()

    abstract fun getTitleText(): CharSequence
    abstract fun getSubtitleText(): CharSequence
    abstract fun setMenuVisible(visible: Boolean)


    abstract fun setIconRes(iconRes: Int)

    abstract fun getMenuInflater(): MenuInflater
    abstract fun getMenuHelper(): f_2
    abstract fun getView(): View
    abstract fun setView(view: View)
}
