package topics

/**
 * The list of topics a topic picker shows, in order; items are added as they arrive. The no-argument
 * CallbackAdapter (kind 8, the Tink data zip) starts with an empty one as its target.
 */
class TopicListView<T> {
    val topics: MutableList<T> = ArrayList()

    fun setTopics(items: List<T>) {
        topics.clear()
        topics.addAll(items)
    }

    val isEmpty: Boolean get() = topics.isEmpty()
}
