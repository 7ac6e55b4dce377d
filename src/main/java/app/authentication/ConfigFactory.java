/*
 * Each instance acts as a no-argument function whose result depends only on the id given to the
 * constructor. Ids 0 to 2 build enum descriptors or serializers, and id 3 builds a list of command
 * names. Id 4 always throws. Any other id, negatives included, reports whether the VM vendor
 * property lacks the word oracle.
 */
package app.authentication;

import app.agreements.model.Segment;
import app.compose.core.SerializerUtils;
import app.savings.history.InstrumentType;
import failures.ServiceUnavailableException;

import java.lang.annotation.Annotation;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ConfigFactory implements Function0<Object> {
    public final int classId;

    public ConfigFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // A new descriptor is built on each call; nothing here caches it.
                return SerializerUtils.createEnumDescriptor("nb.features.authentication.model.OtpAuthAction", ChallengeAction.values(), new String[]{"login", "id", "sign", "buy"}, new Annotation[][]{null, null, null, null});
            case 1:
                return SerializerUtils.createEnumSerializer("nb.features.savings_common.model.instruments.InstrumentType", InstrumentType.values());
            case 2:
                return Segment.Companion.serializer();
            case 3:
                // A new mutable list is returned on every call, so a caller that edits it does not
                // change what later calls get.
                return CollectionsKt.mutableListOf("ready", "show", "stopped", "setTitle", "openView", "loggedOut", "launchApp", "navigate", "reInitialize", "startSigning", "fetchAndOpenFile", "showErrorMessage", "setTitleBarVisible", "setTabBarVisible", "refreshCache");
            case 4:
                // rethrow raises the exception itself, so this throw never runs; it only lets the
                // compiler treat the case as ending.
                throw rethrow(new ServiceUnavailableException());
            default:
                Object obj = System.getProperties().get("java.vm.specification.vendor");
                String str = obj instanceof String ? (String) obj : null;
                // A missing or non-String property counts as no match and gives true; a vendor
                // string containing ORACLE in any case matches and gives false.
                return !(str != null ? StringsKt.contains((CharSequence) str, (CharSequence) "oracle", true) : false);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
