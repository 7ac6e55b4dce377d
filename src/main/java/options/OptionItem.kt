package options

/** A row of an options list: the [title] shown and the [option] it stands for. */
data class OptionItem(
    val title: String,
    val option: String
)
