package app.welleza.ui;

import app.welleza.CardType;

import kotlin.jvm.functions.Function1;

/**
 * Turns each CardType it receives into the live data of its dispute target (routeDispute),
 * bound to handler and scope.
 */
public final class CoroutineLauncher implements Function1 {
    
    public final WelleZaViewModel handler;
    public final DisputeFlowViewModel2 scope;
    
    public CoroutineLauncher(WelleZaViewModel welleZaViewModel, DisputeFlowViewModel2 disputeFlowViewModel2) {
        this.handler = welleZaViewModel;
        this.scope = disputeFlowViewModel2;
    }
    
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        final CardType cardType = (CardType) obj;
        // Every call builds a new one.
        return RouteDisputeLambdaKt.routeDisputeLiveData(this.handler, cardType, this.scope);
    }
}
