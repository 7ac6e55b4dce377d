/*
 * Holds two shared composable lambda singletons: the badge host, which wraps the overdraft badge
 * in the app theme, and the overdraft badge itself.
 */
package accounts.cards.widget;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class BadgeContent {
    public static final ComposableLambda badgeHostContent = ComposableLambdaKt.composableLambdaInstance(-699395854, false, BadgeHostLambda.INSTANCE);
    public static final ComposableLambda overdraftBadgeContent = ComposableLambdaKt.composableLambdaInstance(-491206008, false, OverdraftBadgeLambda.INSTANCE);

}
