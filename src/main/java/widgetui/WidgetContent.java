package widgetui;

import androidx.compose.runtime.Composer;

/**
 * The compiled (restart) form of the widget content ({@link WidgetBodyKt#WidgetBody}), as the
 * merged content definition of app.di5.ModuleDefinition calls it: changed flags, then the Composer.
 */
public final class WidgetContent {

    private WidgetContent() {
    }

    public static void render(int changed, Composer composer) {
        WidgetBodyKt.WidgetBody(composer, changed);
    }
}
