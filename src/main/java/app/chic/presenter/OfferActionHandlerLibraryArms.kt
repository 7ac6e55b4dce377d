// Arm of app.chic.presenter.OfferActionHandler (every kind above 1) merged in by R8 from kotlinx-serialization's
// internal code (MapEntrySerializer's descriptor builder: the "key" and "value" elements of a Map.Entry descriptor,
// over the library's minified classes v9/t9, as LambdaHandlerLibraryArms), moved out verbatim because it compiles only
// inside that library. Nothing builds kind 2 or higher (no app code builds OfferActionHandler at all).
package app.chic.presenter

/** OfferActionHandler's else arm, with the hub's input, first and second. */
fun offerActionHandlerSerializationArm(input: Any?, first: Any?, second: Any?) {
                val builder = input as v9.a_2
                // Writes first under "key" and second under "value".
                builder.a("key", (first as t9.b_2).a())
                builder.a("value", (second as t9.b_2).a())
}
