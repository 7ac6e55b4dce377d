// Arm of savings.SwitchSupplier merged in by R8 from Compose's internal code (index 2: a new compose.CardFormSection,
// a minified Compose class that exists nowhere in the tree; only the Compose copy app/compose/core/Controller.kt names
// it), moved out because it compiles only inside that library. No app code builds SwitchSupplier(2).
package savings;

import compose.CardFormSection;

final class SwitchSupplierLibraryArms {
    private SwitchSupplierLibraryArms() {
    }

    /** SwitchSupplier index 2. */
    static Object switchSupplierArm2() {
                // A new section is built on every call rather than shared.
                return new CardFormSection(0);
    }
}
