package nb.features.home.view;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable lambda rendering the home screen from the view model state.
public final class HomeScreenContent implements Function2 {
    public final HomeComposeFragment screen;

    public HomeScreenContent(HomeComposeFragment screen) {
        this.screen = screen;
    }

    /**
     * Receives the composer and change flags; always returns Unit.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // When the low two bits equal 2 and the composer is skipping, the group is skipped and
        // HomeScreen is not called.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HomeComposeFragment screen = this.screen;
            // The screen's content composable (HomeScreenContentComposable.kt) collects the view
            // model's state itself.
            HomeScreenContentComposableKt.HomeScreenContent(screen.getViewModel(), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
