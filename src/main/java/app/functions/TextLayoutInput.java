package app.functions;

import app.compose.lambda.ComposableLambda;
import app.text.Placeholder;

/**
 * Pairs a placeholder with composable content.
 */
public final class TextLayoutInput {

    public final Placeholder placeholder;
    public final ComposableLambda content;

    public TextLayoutInput(Placeholder placeholder, ComposableLambda content) {
        this.placeholder = placeholder;
        this.content = content;
    }
}
