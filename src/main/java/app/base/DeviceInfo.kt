package app.base

/**
 * RxJava's ListAddBiConsumer under the name its caller imports: the collector of a collect into a
 * list (ChainedSettingsStep's widget entries), which adds each item to the end of the list.
 */
class DeviceInfo : I8.b_2<MutableList<Any?>, Any?> {
    override fun accept(list: MutableList<Any?>, item: Any?) {
        list.add(item)
    }
}
