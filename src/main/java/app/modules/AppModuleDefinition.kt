/*
 * Registers dependency bindings into a FactoryRegistry, or turns an ActionableInsight into a
 * lowercase string; the constructor's index picks which of eight branches runs. Each registration
 * branch casts its argument to FactoryRegistry. For each target class it builds a BeanDefinition
 * in the root scope from a definition object and a Kind, wraps it as a single or factory instance,
 * and adds it to the registry. Branch 6 also makes the PaymentsStore singleton reachable under two
 * more types by writing extra index keys that point at the same instance factory. Only index 2
 * returns a value; every other branch ends by returning Unit.
 */
package app.modules

import app.accounts2.AccountsService
import app.alerts.AlertDefinitions
import app.analytics.AnalyticsDefinitions
import app.analytics2.AnalyticsTracker
import app.api.service.ApiService
import app.async2.OnboardingManager
import app.auth.AuthenticationController
import auth.session.AuthSession
import app.auth.storage.PlaybackStore
import app.auth3.AuthMethodManager
import app.altetec.ChatModuleHolder.PreBookedPermissionsSource
import app.cache.task.CacheProvider
import app.callbacks4.ActionCallback
import app.checks.ChecksModule
import app.classname.getJavaClassName
import app.codes.MapperDefinitions
import app.codes.PersonalCodeDefinitions
import app.bramevio.AlertsRepository
import app.bramevio.AlertsStore
import bramevio.MapperFactory
import app.di.DependencyDefinitions
import app.async2.ResultSource
import app.common.features.ServiceDefinitions as AuthSessionDefinitions
import app.di10.CacheDefinitions
import app.di10.DataDefinitions as ControllerDefinitions
import app.di10.SessionDefinitions
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.di2.AccountDefinitions
import app.di3.SecurityDefinitions
import app.di5.ApiDefinitions
import app.di.DependencyDefinitions as AuthMethodDefinitions
import app.di5.FlagsDefinitions
import app.factories.DefinitionFactory
import app.features.CallbackDefinitions
import app.login2.AppModules
import app.features.RepositoryDefinitions
import app.fixedterm.ServiceFactory
import app.di2.ServiceDefinitions2
import app.inject.DataModule
import app.insights2.ActionableInsight
import app.pelrivan.ItemsStore
import app.login.LoginDefinitions
import app.solo.migration.RouterFactory
import app.solo.migration.AuthorisationResultProvider
import app.bankid.migration.BankIdMigrationChecker
import app.onboarding.OnboardingDefinitions
import app.payment.cache.PaymentsStore
import app.payment.cache.PresenterModel
import app.payment.cache.PresenterView
import app.personalcode.EnrollmentService
import app.preferences.PreferencesViewModel
import app.registry2.FactoryRegistry
import app.routes.RouteDefinitions
import app.scope.ScopeRegistry
import app.session.EnrolmentRepository
import api2.SessionRepository
import session.SessionStore
import app.solo.migration.LimitProvider
import app.solo.migration.AuthorisationFlags
import app.session2.SecurityFlagsBlock
import app.ui6.ShakeEvents
import app.user2.UserRepository
import java.util.Locale

/**
 * One class stands in for several function objects, told apart only by index. Any index other than
 * 0 through 6 falls to the large else branch, negative indexes included, so a mistyped index
 * registers the bulk of the bindings instead of failing.
 */
class AppModuleDefinition(private val index: Int) : Function1<Any, Any?> {
    /**
     * The argument is typed Any and cast inside each branch, so the caller must pair each index
     * with the matching argument type: an ActionableInsight for index 2 and a FactoryRegistry for
     * every other index. A mismatch throws ClassCastException before anything is registered.
     */
    override fun invoke(p1: Any): Any {
        when (index) {
            0 -> {
                // Index 0 binds two root-scope types: UserRepository as a singleton and
                // SessionRepository as a factory.
                val module = p1 as FactoryRegistry
                val def = ServiceDefinitions2(0.toByte(), 2)
                // Every binding in this class is built the same way: root scope qualifier, target
                // class, null, the definition object that supplies the instance, the Kind, and an
                // empty list. Only branch 6 extends a definition's classes afterwards.
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    UserRepository::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                // Singleton kinds are always wrapped in SingleInstance and Factory kinds in
                // FactoryInstance. Keep the wrapper in step with the Kind when changing a
                // binding.
                module.addFactory(SingleInstance(definition))
                val def2 = DefinitionFactory(1)
                // SessionRepository is marked Kind.Factory, so the registration below goes through
                // registerInstanceFactory rather than addFactory. Here the registry method follows
                // the kind, as the wrapper does.
                val definition2 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    SessionRepository::class,
                    null,
                    def2,
                    Kind.Factory,
                    emptyList()
                )
                module.registerInstanceFactory(FactoryInstance(definition2))
            }
            1 -> {
                // Index 1 registers DependencyDefinitions and ResultSource, both as singletons.
                // The same app.di.DependencyDefinitions class is imported a second time under an
                // alias and used as a definition object in the else branch.
                val module = p1 as FactoryRegistry
                val def = ServiceDefinitions2(0.toByte(), 4)
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    DependencyDefinitions::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition))
                val def2 = DefinitionFactory(3)
                val definition2 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    ResultSource::class,
                    null,
                    def2,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition2))
            }
            2 -> {
                // Index 2 is the only branch that never touches a registry; its argument must be
                // an ActionableInsight.
                val it = p1 as ActionableInsight
                return it.type.name.lowercase(Locale.ROOT)
            }
            3 -> {
                // Index 3 registers PreBookedPermissionsSource and ServiceFactory, both as
                // singletons in the root scope.
                val module = p1 as FactoryRegistry
                val def = ServiceDefinitions2(0.toByte(), 8)
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    PreBookedPermissionsSource::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition))
                val def2 = DefinitionFactory(9)
                val definition2 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    ServiceFactory::class,
                    null,
                    def2,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition2))
            }
            4 -> {
                // Index 4 registers only AccountsService, as a singleton.
                val module = p1 as FactoryRegistry
                val def = ServiceDefinitions2(0.toByte(), 9)
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AccountsService::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition))
            }
            5 -> {
                // Index 5 registers only ShakeEvents, again as a singleton.
                val module = p1 as FactoryRegistry
                val def = ServiceDefinitions2(0.toByte(), 11)
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    ShakeEvents::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition))
            }
            6 -> {
                // Index 6 makes one PaymentsStore singleton reachable as PaymentsStore, ItemsStore
                // and PresenterView. It then registers PresenterModel separately. Its definition
                // object is a nested factory class built without arguments.
                val module = p1 as FactoryRegistry
                val def = DataModule.ServiceFactory()
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    PaymentsStore::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                // The SingleInstance is kept in a variable because the secondary-type keys written
                // below reuse this very object. As a result, lookups of all three types reach one
                // wrapper rather than three.
                val instanceFactory = SingleInstance(definition)
                module.addFactory(instanceFactory)
                // Definition bundles the registry and the instance factory. The loop below reads
                // both back from it instead of using the local variables.
                val secondaryTypeInstanceReference = Definition(
                    module,
                    instanceFactory
                )
                val secondaryTypes = arrayOf(ItemsStore::class, PresenterView::class)
                // The secondary types are appended to the definition's classes after it has
                // already been added to the registry. The bean then records every type it answers
                // to, in addition to the index keys written below.
                definition.classes = definition.classes + secondaryTypes
                // Index the same instance factory under each secondary type
                secondaryTypes.forEach { clazz ->
                    val instanceFactory = secondaryTypeInstanceReference.factory
                    val definition = instanceFactory.beanDefinition
                    val qualifier = definition.qualifier
                    val clazzName = clazz.getJavaClassName()
                    // The key has three colon-separated parts: the secondary class's Java name,
                    // the qualifier's value, and the definition's scope qualifier. A null
                    // qualifier is replaced by an empty middle segment, so the key still has all
                    // three parts. Only the first part changes between ItemsStore and
                    // PresenterView.
                    val indexKey =
                        "$clazzName:${qualifier?.value ?: ""}:${definition.scopeQualifier}"
                    // putFactory stores the existing instance factory under the computed key
                    // rather than adding a new definition. ItemsStore and PresenterView therefore
                    // resolve through the same factory as PaymentsStore.
                    secondaryTypeInstanceReference.module.putFactory(indexKey, instanceFactory)
                }
                // PresenterModel gets its own singleton; it is not one of PaymentsStore's
                // secondary types, even though its class comes from the same package as
                // PresenterView.
                val def2 = ServiceDefinitions2(0.toByte(), 13)
                val definition2 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    PresenterModel::class,
                    null,
                    def2,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition2))
            }
            else -> {
                // Every other index registers twenty-two root-scope types: seventeen as singletons
                // through addFactory and five as factories through registerInstanceFactory.
                val module = p1 as FactoryRegistry
                // AuthMethodDefinitions is an import alias of app.di.DependencyDefinitions, the
                // class that branch 1 registers as a singleton type. Here it serves instead as the
                // object that supplies AuthMethodManager.
                val def = AuthMethodDefinitions(0.toByte(), 6)
                val definition = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AuthMethodManager::class,
                    null,
                    def,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition))
                // Several definition classes in this branch are imported under aliases:
                // AuthSessionDefinitions, ControllerDefinitions and AuthMethodDefinitions. The
                // name at the call site therefore differs from the declared class name, so check
                // the imports before changing one.
                val def2 = AuthSessionDefinitions(11)
                val definition2 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AuthSession::class,
                    null,
                    def2,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition2))
                val def3 = CacheDefinitions(12)
                val definition3 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    CacheProvider::class,
                    null,
                    def3,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition3))
                // ControllerDefinitions is the alias for app.di10.DataDefinitions. It supplies
                // AuthenticationController, which is registered as a singleton.
                val def4 = ControllerDefinitions(8)
                val definition4 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AuthenticationController::class,
                    null,
                    def4,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition4))
                val def5 = AccountDefinitions(10)
                val definition5 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    LimitProvider::class,
                    null,
                    def5,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition5))
                // SecurityDefinitions is one of the definition classes constructed with a byte and
                // an int. Others in this branch take a single int, so keep the argument shape that
                // matches each class when editing.
                val def6 = SecurityDefinitions(0.toByte(), 12)
                val definition6 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    SecurityFlagsBlock::class,
                    null,
                    def6,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition6))
                val def7 = FlagsDefinitions(8)
                val definition7 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AuthorisationFlags::class,
                    null,
                    def7,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition7))
                val def8 = ApiDefinitions(7)
                val definition8 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    ApiService::class,
                    null,
                    def8,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition8))
                val def9 = OnboardingDefinitions(0.toByte(), 7)
                val definition9 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    OnboardingManager::class,
                    null,
                    def9,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition9))
                val def10 = PersonalCodeDefinitions(5)
                val definition10 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    EnrollmentService::class,
                    null,
                    def10,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition10))
                // MapperFactory is the first Kind.Factory binding in this branch. Like
                // RouterFactory after it, it is wrapped in FactoryInstance and passed to
                // registerInstanceFactory.
                val def11 = MapperDefinitions(5)
                val definition11 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    MapperFactory::class,
                    null,
                    def11,
                    Kind.Factory,
                    emptyList()
                )
                module.registerInstanceFactory(FactoryInstance(definition11))
                val def12 = RouteDefinitions(6)
                val definition12 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    RouterFactory::class,
                    null,
                    def12,
                    Kind.Factory,
                    emptyList()
                )
                module.registerInstanceFactory(FactoryInstance(definition12))
                // AuthorisationResultProvider goes back to a singleton binding. The branch
                // alternates kinds, so check each entry's Kind and wrapper together rather than
                // assuming from its neighbours.
                val def13 = LoginDefinitions(0.toByte(), 8)
                val definition13 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AuthorisationResultProvider::class,
                    null,
                    def13,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition13))
                val def14 = AnalyticsDefinitions(0.toByte(), 8)
                val definition14 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AnalyticsTracker::class,
                    null,
                    def14,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition14))
                val def15 = AlertDefinitions(0.toByte(), 11)
                val definition15 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AlertsStore::class,
                    null,
                    def15,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition15))
                val def16 = RepositoryDefinitions(9)
                val definition16 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    AlertsRepository::class,
                    null,
                    def16,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition16))
                val def17 = CallbackDefinitions(6)
                val definition17 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    ActionCallback::class,
                    null,
                    def17,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition17))
                // PreferencesViewModel's definition is a nested factory class constructed with no
                // arguments, unlike the number-taking definition objects around it. It is
                // registered as a singleton.
                val def18 = AppModules.PreferencesViewModelFactory()
                val definition18 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    PreferencesViewModel::class,
                    null,
                    def18,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition18))
                // PlaybackStore reuses ServiceDefinitions2, the same definition class used in
                // branches 0, 1, 3, 4, 5 and 6, each time with a different second argument.
                val def19 = ServiceDefinitions2(0.toByte(), 16)
                val definition19 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    PlaybackStore::class,
                    null,
                    def19,
                    Kind.Singleton,
                    emptyList()
                )
                module.addFactory(SingleInstance(definition19))
                // EnrolmentRepository is a factory binding. Its definition comes from
                // DefinitionFactory, the same class that supplies SessionRepository in branch 0
                // and ResultSource in branch 1.
                val def20 = DefinitionFactory(15)
                val definition20 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    EnrolmentRepository::class,
                    null,
                    def20,
                    Kind.Factory,
                    emptyList()
                )
                module.registerInstanceFactory(FactoryInstance(definition20))
                // BankIdMigrationChecker's definition is a nested factory class built without
                // arguments, and the type is registered as a factory.
                val def21 = ChecksModule.CheckerFactory()
                val definition21 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    BankIdMigrationChecker::class,
                    null,
                    def21,
                    Kind.Factory,
                    emptyList()
                )
                val instanceFactory = FactoryInstance(definition21)
                module.registerInstanceFactory(instanceFactory)
                Definition(module, instanceFactory)
                val def22 = SessionDefinitions(11)
                val definition22 = BeanDefinition(
                    ScopeRegistry.ROOT_QUALIFIER,
                    SessionStore::class,
                    null,
                    def22,
                    Kind.Factory,
                    emptyList()
                )
                // SessionStore is the last binding in the branch and is registered as a factory.
                module.registerInstanceFactory(FactoryInstance(definition22))
            }
        }
        // Every registration branch falls through to this return, so the function's result is Unit
        // for all indexes except 2.
        return Unit
    }
}
