package Hr

/** msgpack-core's classes, under the names their callers here import. */
typealias MessagePack = org.msgpack.core.MessagePack

typealias MessageUnpacker = org.msgpack.core.MessageUnpacker

typealias MessageBufferPacker = org.msgpack.core.MessageBufferPacker

typealias MessageFormatException = org.msgpack.core.MessageFormatException

typealias MessageSizeException = org.msgpack.core.MessageSizeException

typealias MessageStringCodingException = org.msgpack.core.MessageStringCodingException
