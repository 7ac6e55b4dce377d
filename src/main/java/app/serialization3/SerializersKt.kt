package app.serialization3

import kotlin.jvm.internal.StringCompanionObject
import t9.b_2
import app.buffer.K_2
import app.buffer.Y_2
import app.buffer.p0_2

fun <K, V> mapSerializer(keySerializer: b_2<K>, valueSerializer: b_2<V>): K_2<K, V> = K_2(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
fun <T : Any> b_2<T>.nullableSerializer(): b_2<T?> = if (this.a().b()) this as b_2<T?> else Y_2(this)

// Only touches the shared string serializer instance.
fun StringCompanionObject.initStringCompanion() {
    // The read value is discarded, because the access is the whole effect.
    p0_2.a
}
