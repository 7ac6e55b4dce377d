package app.notifications3;

import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import notifications3.DismissType;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Builds the modal sheet from items and onClick, using the app background colour.
 */
public final class ComposeContentLambda implements Function2 {
    
    public final androidx.compose.material.ModalBottomSheetState scaffoldState;
    public final ArrayList items;
    public final Function1<DismissType, Unit> onClick;
    
    public ComposeContentLambda(androidx.compose.material.ModalBottomSheetState scaffoldState, ArrayList items, Function1 onClick) {
        this.scaffoldState = scaffoldState;
        this.items = items;
        this.onClick = onClick;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        // When the second argument's low two bits equal 2 and composer.getSkipping() is true, only
        // composer.skipToGroupEnd() runs and no sheet is built. Example: 6 & 3 = 2.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {

            long backgroundColor = AppColors.background(composer);
            // ModalSheetContent wraps items and onClick on every pass through this branch;
            // the shared ComposableHolder.contentLambda goes in alongside it.
            ComposableLambda sheetContent = ComposableLambdaKt.composableLambda(composer, -1232141450, true, ModalSheetContentKt.ModalSheetContent(this.items, this.onClick));
            androidx.compose.runtime.internal.ComposableLambda composableLambda = ComposableHolder.contentLambda;
            material.ModalSheetLayout.render((kotlin.jvm.functions.Function3) sheetContent, null, this.scaffoldState, false, null, 0.0F, backgroundColor, 0L, 0L, (Function2) composableLambda, composer, 805306886, 442);
        }
        return Unit.INSTANCE;
    }
}
