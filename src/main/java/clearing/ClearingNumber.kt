package clearing

/** A Swedish bank clearing number: four digits, or five for the banks that add a check digit. */
object ClearingNumber {
    val pattern = Regex("[0-9]{4,5}")
}
