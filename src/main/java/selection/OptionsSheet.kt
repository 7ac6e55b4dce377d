package selection

/** A sheet listing options.OptionItem rows; a tapped row hands its option here. */
fun interface OptionsSheet {
    fun onOptionSelected(option: String)
}
