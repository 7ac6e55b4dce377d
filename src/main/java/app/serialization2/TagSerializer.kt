/*
 * Reads and writes a SavingsRecord as a plain string, matching the constant name
 * case-insensitively on read.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import records.SavingsRecord

class TagSerializer : KSerializer<SavingsRecord> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Tag", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): SavingsRecord {
        // Any exception, from decoding or from a name with no matching constant, yields WILDCARD
        // instead of failing the whole parse.
        return try {
            SavingsRecord.valueOf(decoder.decodeString().uppercase())
        } catch (e: Exception) {
            SavingsRecord.WILDCARD
        }
    }

    override fun serialize(encoder: Encoder, value: SavingsRecord) {
        encoder.encodeString(value.toString())
    }
}
