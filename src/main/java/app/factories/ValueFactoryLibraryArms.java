// Arm of app.factories.ValueFactory merged in by R8 from AndroidX Lifecycle (SavedStateHandleSupport: the view model
// factory that makes its SavedStateHandlesVM, built fresh on each call with an initializer for that class; keys.SerializationKeys.Key
// stands for SavedStateHandlesVM, modules.ModuleBuilder for InitializerViewModelFactoryBuilder and CaseFunction1FaqCategory(3)
// for the initializer, whose arm is in CaseFunction1FaqCategoryLibraryArms), moved out verbatim because it compiles only inside
// that library (the minified classes exist nowhere in the tree); nothing builds ValueFactory with an id other than 0 to 3.
package app.factories;

import app.cydalia.internal.CaseFunction1FaqCategory;
import keys.SerializationKeys;

import kotlin.jvm.internal.Reflection;

final class ValueFactoryLibraryArms {
    private ValueFactoryLibraryArms() {
    }

    /** ValueFactory's arm for ids other than 0 to 3. */
    static Object valueFactoryDefaultArm() {
        // A fresh module is built on each call, registering SerializationKeys.Key with
        // CaseFunction1FaqCategory(3).
        modules.ModuleBuilder moduleBuilder = new modules.ModuleBuilder();
        moduleBuilder.register(Reflection.getOrCreateKotlinClass(SerializationKeys.Key.class), new CaseFunction1FaqCategory(3));
        return moduleBuilder.build();
    }
}
