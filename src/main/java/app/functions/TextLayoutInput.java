/*
 * Pairs a Placeholder, which reserves space inside laid-out text, with the composable lambda that
 * supplies content for that space.
 */
package app.functions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.text.Placeholder;

public final class TextLayoutInput {

    public final Placeholder placeholder;
    public final ComposableLambda content;

    public TextLayoutInput(Placeholder placeholder, ComposableLambda content) {
        this.placeholder = placeholder;
        this.content = content;
    }
}
