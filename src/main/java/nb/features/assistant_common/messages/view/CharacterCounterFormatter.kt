package nb.features.assistant_common.messages.view

/** Text of the composer's character counter: the current length against the cap, e.g. "12/110". */
internal class CharacterCounterFormatter {
    fun format(length: Int, max: Int): String = "$length/$max"
}
