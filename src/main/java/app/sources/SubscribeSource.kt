package app.sources

/** Something whose result arrives through a pending Play services task, read by its subscribers. */
interface SubscribeSource {
    val task: Any
}
