package edit

/**
 * Where a deletion in a [TextEdit] started from: backwards from the cursor ([Start]), forwards
 * from it ([End]), a removed selection ([Inner]), or a change the user did not type ([NotByUser]).
 */
enum class EditOrigin {
    Start,
    End,
    Inner,
    NotByUser
}
