/*
 * Supplies serialization objects by id through a single invoke method: id 0 gives the AuthMethod
 * serializer, and id 2 gives an enum serializer over GroundsOfDisputeData under the InstrumentTag
 * serial name. Id 3 gives a new wrapper around the Watchlist serializer.
 */
package app.authentication;

import app.buffer.CardsUiState;
import app.buffer.ErrorAction;
import app.buffer.IntSerializer;
import app.buffer.SerializerWrapper;
import app.compose.core.SerializerUtils;
import app.savings.history.GroundsOfDisputeData;
import app.watchlist.model.Watchlist;
import widgets.BraleNixConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SerializationFactory implements Function0<Object> {
    public final int classId;

    public SerializationFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return AuthMethod.Companion.serializer();
            case 1:
                // Pairs the BraleNixConfig serializer with a new CardsUiState over
                // IntSerializer on each call.
                return new ErrorAction(BraleNixConfig.Companion.serializer(), new CardsUiState(IntSerializer.INSTANCE));
            case 2:
                return SerializerUtils.createEnumSerializer("nb.features.savings_common.model.instruments.InstrumentTag", GroundsOfDisputeData.values());
            case 3:
                return new SerializerWrapper(Watchlist.Companion.serializer());
            // Any id outside 0 to 3, including negatives, returns Unit instead of failing, so a
            // bad id raises no error.
            default:
                return Unit.INSTANCE;
        }
    }
}
