package accounts.widget;

import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineRunner;
import app.home.content.HomeScreenGroupData;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchLoadAction implements Function0 {
    public final LinkedHashMap callback;
    public final HomeScreenGroupData loaded;
    public final HomePresenter presenter;

    public LaunchLoadAction(HomePresenter homePresenter, LinkedHashMap linkedHashMap, HomeScreenGroupData homeScreenGroupData) {
        this.presenter = homePresenter;
        this.callback = linkedHashMap;
        this.loaded = homeScreenGroupData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HomePresenter homePresenter = this.presenter;
        // Each call builds a new scope on mainDispatcher and stores it in notificationScope before
        // launching the fetch. The stored scope therefore always belongs to the latest launch.
        CoroutineLauncher.launch(homePresenter.notificationScope = CoroutineRunner.createScope(homePresenter.mainDispatcher), null, null, new LoanApplicationsFetcher(homePresenter, this.loaded, this.callback, null), 3);
        return Unit.INSTANCE;
    }
}
