/*
 * Zero-argument action that builds a coroutine scope on the presenter's main dispatcher. It stores
 * that scope as the presenter's notification scope, then launches fetchLoanApplications in it with
 * the loaded group data and the map.
 */
package accounts.widget;

import app.coroutine.CoroutineLauncher;
import app.home.content.HomeScreenGroupData;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchLoadAction implements Function0 {
    public final Map callback;
    public final HomeScreenGroupData loaded;
    public final HomePresenter presenter;

    public LaunchLoadAction(HomePresenter homePresenter, Map linkedHashMap, HomeScreenGroupData homeScreenGroupData) {
        this.presenter = homePresenter;
        this.callback = linkedHashMap;
        this.loaded = homeScreenGroupData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HomePresenter homePresenter = this.presenter;
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(homePresenter.getMainDispatcher());
        // The scope is stored before launch, so the presenter already holds the scope the fetch
        // runs in.
        homePresenter.setNotificationScope(scope);
        // The presenter is passed as both of the fetch's first two arguments.
        CoroutineLauncher.launch(scope, null, null, (s, continuation) -> LoanApplicationsFetcherKt.fetchLoanApplications(homePresenter, homePresenter, this.loaded, this.callback, continuation), 3);
        return Unit.INSTANCE;
    }
}
