/*
 * Holds a Koin module built once, when the class loads, from a LoanLambdas(3) declaration, plus
 * three Function2 factories that each turn a Koin scope into one widget object. Each factory
 * resolves the class of its first dependency through InsetsErrorHandler.classOf, passing the
 * second argument, and the class of any other dependency through
 * Reflection.getOrCreateKotlinClass. It fetches every dependency with scope.b and passes them to
 * the constructor in order. GraphBitmapRepository, which ContextServiceFactory builds, is also one
 * of the three dependencies that PresenterFactory resolves.
 */
package di.modules3;

import app.dispatch4.InsetsErrorHandler;
import app.loan.LoanLambdas;
import app.widget.savings.SavingsService;
import app.widget.prefs.WidgetDatastore;
import app.widget.watchlist.GraphBitmapRepository;
import app.widget.watchlist.WatchlistWrapper;
import app.widget.watchlist.WidgetWatchlistRepository;
import app.widget.NdmWidgetManager;
import auth3.AuthSession;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.dsl.ModuleDSLKt;

public final class DiModules {
  public static final org.koin.core.module.Module module;

  static {
    module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new LoanLambdas(3));
  }

  /**
   * Builds WidgetWatchlistRepository, which needs a SavingsService, a WidgetDatastore and a
   * GraphBitmapRepository resolvable from the scope passed as the first argument.
   */
  public static final class PresenterFactory implements Function2 {
    @Override
    public final Object invoke(Object object0, Object object1) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) object0);
      // Java evaluates these arguments left to right, so SavingsService is resolved first, then
      // WidgetDatastore, then GraphBitmapRepository.
      return new WidgetWatchlistRepository(((SavingsService) scope.b(InsetsErrorHandler.classOf(scope, "$this$single", object1, "it", SavingsService.class), null, null)), ((WidgetDatastore) scope.b(Reflection.getOrCreateKotlinClass(WidgetDatastore.class), null, null)), ((GraphBitmapRepository) scope.b(Reflection.getOrCreateKotlinClass(GraphBitmapRepository.class), null, null)));
    }
  }

  public static final class ContextServiceFactory implements Function2 {
    @Override
    public final Object invoke(Object object0, Object object1) {
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) object0);
      // Context is resolved before NdmWidgetManager, in the order of the constructor's parameters.
      return new GraphBitmapRepository(
          (Context) scope.b(InsetsErrorHandler.classOf(scope, "$this$single", object1, "it", Context.class), null, null),
          (NdmWidgetManager) scope.b(Reflection.getOrCreateKotlinClass(NdmWidgetManager.class), null, null));
    }
  }

  public static final class WrapperFactory implements Function2 {
    @Override
    public final Object invoke(Object object0, Object object1) {
      // Needs an AuthSession from the scope. Each factory wraps its first argument, the Koin scope,
      // in Ar.b_2, so any other type throws.
      Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) object0);
      // WatchlistWrapper takes only this one dependency.
      return new WatchlistWrapper(
          (AuthSession) scope.b(InsetsErrorHandler.classOf(scope, "$this$single", object1, "it", AuthSession.class), null, null));
    }
  }

}
