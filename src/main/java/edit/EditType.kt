package edit

/** What a [TextEdit] did to the text: added text, removed it, or put other text in its place. */
enum class EditType {
    Insert,
    Delete,
    Replace
}
