package accounts.cards.widget;

public final class BadgeContent {
    /**
     * BadgeHostLambda reads overdraftBadgeContent only when invoked, so field order here does not
     * matter.
     */
    public static final Y0.b_2 badgeHostContent = new Y0.b_2(-699395854, false, BadgeHostLambda.INSTANCE);
    public static final Y0.b_2 overdraftBadgeContent = new Y0.b_2(-491206008, false, OverdraftBadgeLambda.INSTANCE);

}
