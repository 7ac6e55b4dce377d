package nb.features.profiletab.settings.userid.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The reference ShowUserIdSigningFragment::navigateToShowUserId: each call hands its string (the user id the signing gave, null when it has none) to the
 * fragment it is bound to.
 */
public final class NavigateToShowUserIdReference extends FunctionReferenceImpl implements Function1 {

    public NavigateToShowUserIdReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object p0) {
        ((ShowUserIdSigningFragment) this.receiver).navigateToShowUserId((String) p0);
        return Unit.INSTANCE;
    }
}
