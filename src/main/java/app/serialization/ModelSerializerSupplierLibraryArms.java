// Arm of app.serialization.ModelSerializerSupplier merged in by R8 from Coil's network module (id 2: the lazily built
// OkHttp call factory of its network fetcher, a new OkHttpClient handed to the minified l4.b_2, which exists nowhere in
// the tree), moved out verbatim because it compiles only inside that library. Nothing builds ModelSerializerSupplier(2).
package app.serialization;

final class ModelSerializerSupplierLibraryArms {
    private ModelSerializerSupplierLibraryArms() {
    }

    /** ModelSerializerSupplier's id 2. */
    static Object id2() {
                Pq.x_2 dispatcher = new Pq.x_2();
                return new l4.b_2(dispatcher);
    }
}
