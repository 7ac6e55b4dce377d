package app.serialization.msgpack

import Hr.MessageFormatException
import Hr.MessagePack
import Hr.MessageSizeException
import Hr.MessageStringCodingException
import Hr.MessageUnpacker
import Ir.ImmutableValue
import Jr.a_2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException

/**
 * Each getter returns null when the key is absent or holds a different type.
 */
class PropertyMap (val properties: Map<String, ImmutableValue>) {
    fun getBoolean(name: String): Boolean? {
        val property = properties[name] ?: return null
        return if (property.I()) property.L().a else null
    }

    fun getLong(name: String): Long? {
        val property = properties[name] ?: return null
        return if (property.C()) property.o().asLong() else null
    }

    fun getArray(name: String): List<String>? {
        val value = properties[name] ?: return null
        if (!value.H()) return null
        return value.d().toList().map { (it.E() as a_2).Q() }
    }

    /**
     * Every key is read as a string. With a repeated key, associate keeps the last value.
     */
    constructor(unpacker: MessageUnpacker) : this(
        (0 until unpacker.D()).associate {
            unpackString(unpacker) to unpacker.H()
        }
    )
}

// Reads a UTF-8 string, decoding across buffer chunks when it does not fit in the current one.
private fun unpackString(unpacker: MessageUnpacker): String {
    var length = unpacker.E()
    // An empty string returns early and leaves the decoder and builder state untouched.
    if (length == 0) {
        return ""
    }
    val limit = unpacker.e
    // Rejects lengths over the limit before any decoding starts.
    if (length > limit) {
        throw MessageSizeException(
            String.format("cannot unpack a String of size larger than %,d: %,d", limit, length)
        )
    }
    val decoder = unpacker.m
    if (decoder == null) {
        unpacker.n = CharBuffer.allocate(unpacker.f)
        unpacker.m = MessagePack.a.newDecoder()
            .onMalformedInput(unpacker.c)
            .onUnmappableCharacter(unpacker.d)
    } else {
        decoder.reset()
    }
    val builder = unpacker.l
    if (builder == null) {
        unpacker.l = StringBuilder()
    } else {
        builder.setLength(0)
    }
    // Fast path when the remaining bytes already hold the whole string.
    if (unpacker.h.size() - unpacker.i >= length) {
        return unpacker.a(length)
    }
    try {
        while (length > 0) {
            val remaining = unpacker.h.size() - unpacker.i
            if (remaining >= length) {
                unpacker.l.append(unpacker.a(length))
                break
            }
            if (remaining == 0) {
                unpacker.j()
                continue
            }
            val chunk = unpacker.h.sliceAsByteBuffer(unpacker.i, remaining)
            val start = chunk.position()
            (unpacker.n as Buffer).clear()
            // endOfInput is false, so a sequence cut at the end stays unread instead of being
            // reported as malformed.
            val result = unpacker.m.decode(chunk, unpacker.n, false)
            val read = chunk.position() - start
            unpacker.i += read
            // length counts bytes, so it drops by the bytes consumed, not by the chars appended.
            length -= read
            unpacker.l.append((unpacker.n as Buffer).flip())
            if (result.isError) {
                unpacker.i(result)
            }
            // A multibyte character is cut at the chunk end: collect its bytes from the following chunks.
            if (result.isUnderflow && read < remaining) {
                // The lead byte's leading ones give the sequence length. For 0xE2 (1110xxxx),
                // inverting and shifting left by 24 leaves 0x1D in the top byte, which has 3
                // leading zeros, so 3 bytes are allocated.
                val multiByte = ByteBuffer.allocate(
                    Integer.numberOfLeadingZeros((unpacker.h.getByte(unpacker.i).toInt() and 0xff).inv() shl 24)
                )
                unpacker.h.getBytes(unpacker.i, unpacker.h.size() - unpacker.i, multiByte)
                // The missing bytes may span several chunks, so this loops until multiByte is
                // full.
                while (true) {
                    unpacker.j()
                    val more = multiByte.remaining()
                    if (unpacker.h.size() >= more) {
                        unpacker.h.getBytes(0, more, multiByte)
                        unpacker.i = more
                        break
                    }
                    unpacker.h.getBytes(0, unpacker.h.size(), multiByte)
                    unpacker.i = unpacker.h.size()
                }
                (multiByte as Buffer).position(0)
                (unpacker.n as Buffer).clear()
                val multiByteResult = unpacker.m.decode(multiByte, unpacker.n, false)
                if (multiByteResult.isError) {
                    unpacker.i(multiByteResult)
                }
                // Overflow or leftover bytes mean the collected bytes did not decode as one
                // character.
                if (multiByteResult.isOverflow ||
                    (multiByteResult.isUnderflow && multiByte.position() < multiByte.limit())
                ) {
                    // Any exception, including the one thrown on the next line, is rewrapped as a
                    // MessageFormatException.
                    try {
                        multiByteResult.throwException()
                        throw MessageFormatException("Unexpected UTF-8 multibyte sequence")
                    } catch (e: Exception) {
                        throw MessageFormatException("Unexpected UTF-8 multibyte sequence", e)
                    }
                }
                // The whole sequence is subtracted here because read did not count its bytes.
                length -= multiByte.limit()
                unpacker.l.append((unpacker.n as Buffer).flip())
            }
        }
        return unpacker.l.toString()
    } catch (e: CharacterCodingException) {
        throw MessageStringCodingException(e)
    }
}
