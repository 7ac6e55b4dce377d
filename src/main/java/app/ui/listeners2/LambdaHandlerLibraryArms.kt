// Arm of app.ui.listeners2.LambdaHandler (every kind above 14) merged in by R8 from kotlinx-serialization's internal
// code (PolymorphicSerializer's descriptor builder: the "type" and "value" elements of a Polymorphic<...> descriptor,
// over the library's minified classes v9/u9/x9/t9), moved out verbatim because it compiles only inside that library.
// No app code builds LambdaHandler with such a kind.
package app.ui.listeners2

/** LambdaHandler's else arm, with the hub's obj and target. */
fun lambdaHandlerSerializationArm(obj: Any?, target: Any?): Any? {
    val builder = obj as v9.a_2
    u9.a_2.c(String.Companion)
    v9.a_2.a(builder, "type", x9.p0_2.b)
    val serializer = target as t9.e_2
    // The element name includes the serializer's class simple name. For a class named Foo, it
    // is "kotlinx.serialization.Polymorphic<Foo>".
    v9.a_2.a(
      builder,
      "value",
      v9.i_2.d(
        "kotlinx.serialization.Polymorphic<" + serializer.a.simpleName + ">",
        v9.j_2.a_2.a,
        *arrayOf<v9.e_2>()
      ),
    )
    builder.b = serializer.b
    return Unit
}
