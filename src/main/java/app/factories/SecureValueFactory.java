/*
 * Supplies a value per id through invoke. Ids 0 and 3 give new ConcatSpanJoiner and TagSerializer
 * instances, and ids 2 and 4 give enum serializers for widget types and enrolment states. Id 5
 * gives a loaded Android key store, while id 1 and unknown ids give Unit.
 */
package app.factories;

import app.compose.core.SerializerUtils;
import app.serialization2.TagSerializer;
import auth.trustedapps.model.EnrolmentState;
import widgets.BraleNixConfig;

import java.security.KeyStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecureValueFactory implements Function0<Object> {
    public final int classId;

    public SecureValueFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return new ConcatSpanJoiner();
            case 1:
                return Unit.INSTANCE;
            case 2:
                return SerializerUtils.createEnumSerializer("nb.features.platformwidget.common.WidgetType", BraleNixConfig.values());
            case 3:
                return new TagSerializer();
            case 4:
                return SerializerUtils.createEnumSerializer("nb.features.authentication.trustedapplications.model.State", EnrolmentState.values());
            case 5:
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // load must run before the key store can be used; it takes no stream because
                    // the Android provider holds its entries itself. Any failure, checked ones
                    // included, is rethrown unchanged.
                    keyStore.load(null);
                    return keyStore;
                } catch (Exception e) {
                    throw rethrow(e);
                }
            default:
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
