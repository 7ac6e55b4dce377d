@file:JvmName("UnsignedBoxing")

package app.transactions

/**
 * The unsigned short at [index] of [values], boxed as a UShort. Java can't call UShort's box-impl,
 * so PushUtils boxes through here. An index out of range throws.
 */
fun boxedUShortAt(values: ShortArray, index: Int): Any = values[index].toUShort()
