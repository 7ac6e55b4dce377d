package nb.features.profiletab.settings.userid.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The reference ShowUserIdSigningFragment::showSnek: each call hands its string (the message to show) to the
 * fragment it is bound to.
 */
public final class ShowSnekReference extends FunctionReferenceImpl implements Function1 {

    public ShowSnekReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object p0) {
        ((ShowUserIdSigningFragment) this.receiver).showSnek((String) p0);
        return Unit.INSTANCE;
    }
}
