package giro

/**
 * The payment-slip type codes that close a scanned Swedish giro line ("<account>#<type>"), telling
 * a plusgiro account from a bankgiro one. The code lists are a guess (41 is the common bankgiro
 * slip code; 14/16/18 are taken as plusgiro).
 */
object GiroTypes {
    val plusgiroTypes: Set<String> = setOf("14", "16", "18")

    val bankgiroTypes: Set<String> = setOf("41", "42")
}
