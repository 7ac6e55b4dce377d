/*
 * A function object whose behaviour is fixed by the constructor's variant number. Variant 0 fills
 * a FactoryRegistry with root-scope singleton definitions and returns Unit. Variant 1 runs an
 * insight's perform and reports success as a Boolean. Variant 2 reads a host view state's
 * navBarState, and any other variant returns a payment status's name. Each branch casts the
 * argument unchecked to the type it expects, so a caller must pair each variant with the matching
 * argument type or get a ClassCastException.
 */
package app.di4

import app.appbar.HostViewState
import app.bootstrap.BeanFactory
import app.bootstrap.KoinBeanFactories
import app.chat.KoinModuleDefinitions
import app.mellenix.ui.ImageLogoBlock
import app.mellenix.ui.ServiceFactory
import app.common.features.AppConfig
import app.common.features.MicroWebAppsUrlFactory
import app.coroutines.handler.WebLogReporter
import app.cache.task.RequestClientListener
import app.cache.task.ResponseClientListener
import app.cache.task.SessionClientListener
import app.cache.task.StateHolder
import app.cache.task.TokenApi
import app.deeplink.di.ServiceDefinitionFactory
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di14.SingleInstance
import app.di2.AppDependencyDefinitions
import app.di2.CoreDefinitions
import app.di2.CoreDependencyDefinitions
import app.di2.DependencyDefinition
import app.di2.FeatureDefinitions
import app.di2.NetworkDefinitions
import app.di2.ServiceDefinitions
import coil3.ImageLoader as ImageRenderer
import app.insights2.ActionableInsight
import app.loan.invoice.PaymentStatus
import app.payment.di.CoreServiceDefinitions
import app.payment.di.PaymentModuleDefinitions
import app.registry2.FactoryRegistry
import app.scope.ScopeRegistry
import app.storage.AppUtils
import app.typekey.ClassTypeKey
import app.weblog2.WebLogService
import nb.common.networking.coil.NonAuthenticatingCoil
import nb.common.networking.picasso.AuthenticatingPicasso
import nb.common.networking.picasso.NonAuthenticatingPicasso
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.NonAuthenticatingRetrofit
import nb.common.networking.rest.WeblogRetrofit
import retrofit2.Retrofit
import com.squareup.picasso.Picasso
/**
 * The variant never changes after construction, so each instance always takes the same branch; 3,
 * -1 and every other value outside 0..2 fall to the payment-status branch.
 */
class ModuleFactory(val variant: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                // Registers the networking and image-loading singletons in the module
                val registry = value as FactoryRegistry
                // All seventeen definitions below share this root qualifier and the Singleton
                // kind, so each pairing of a bound class and a qualifier yields one shared
                // instance within that scope.
                val rootQualifier = ScopeRegistry.rootQualifier
                val kind = Kind.Singleton
                
                // A null qualifier registers the unqualified definition for the class, so only one
                // such registration per class can coexist. The number passed to each factory
                // object picks that object's own behaviour.
                var beanDef = BeanDefinition(rootQualifier, AppConfig::class, null, KoinModuleDefinitions(1), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef))
                
                var beanDef2 = BeanDefinition(rootQualifier, MicroWebAppsUrlFactory::class, null, DependencyDefinition(2), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef2))
                
                // Retrofit is registered five times, told apart only by qualifier: a class
                // key, a string tag or a createDefault() value. Two equal qualifiers would
                // collide, so each must stay distinct.
                var beanDef3 = BeanDefinition(rootQualifier, Retrofit::class, ClassTypeKey(NonAuthenticatingRetrofit::class), PaymentModuleDefinitions(0.toByte(), 1), kind, listOf())
                // This class key is what createNonAuthenticatingRetrofit resolves when skipSSL is
                // true, so changing it here alone breaks that lookup.
                registry.registerInstanceFactory(SingleInstance(beanDef3))
                
                var beanDef4 = BeanDefinition(rootQualifier, Retrofit::class, AppUtils.stringToTag("NonAuthenticatingRetrofitWithKotlinxSerialization"), CoreServiceDefinitions(1), kind, listOf())
                // The tag string must match the one createNonAuthenticatingRetrofit passes when
                // skipSSL is false; a one-character difference turns the lookup into a miss.
                registry.registerInstanceFactory(SingleInstance(beanDef4))
                
                var beanDef5 = BeanDefinition(rootQualifier, Retrofit::class, AuthenticatingRetrofit.createDefault(), ServiceFactory(1), kind, listOf())
                // The qualifier comes from createDefault(), while createAuthenticatingRetrofit
                // resolves by AuthenticatingRetrofit.create(skipVerification). That lookup finds
                // this definition only when both calls produce equal qualifiers.
                registry.registerInstanceFactory(SingleInstance(beanDef5))
                
                var beanDef6 = BeanDefinition(rootQualifier, Retrofit::class, AppUtils.stringToTag("AuthenticatingRetrofitWithKotlinxSerialization"), KoinBeanFactories(2), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef6))
                
                var beanDef7 = BeanDefinition(rootQualifier, Retrofit::class, ClassTypeKey(WeblogRetrofit::class), ServiceDefinitionFactory(2), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef7))
                
                var beanDef8 = BeanDefinition(rootQualifier, TokenApi::class, null, BeanFactory(2), kind, listOf())
                // TokenApi, the three client listeners, WebLogService, WebLogReporter and
                // StateHolder are each registered once, with no qualifier, so each is resolved by
                // its class alone.
                registry.registerInstanceFactory(SingleInstance(beanDef8))
                
                var beanDef9 = BeanDefinition(rootQualifier, ResponseClientListener::class, null, app.bootstrap.ServiceDefinitions(0.toByte(), 2), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef9))
                
                var beanDef10 = BeanDefinition(rootQualifier, RequestClientListener::class, null, app.bootstrap.CoreDefinitions(2), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef10))
                
                var beanDef11 = BeanDefinition(rootQualifier, SessionClientListener::class, null, FeatureDefinitions(2), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef11))
                
                var beanDef12 = BeanDefinition(rootQualifier, WebLogService::class, null, CoreDefinitions(3), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef12))
                
                var beanDef13 = BeanDefinition(rootQualifier, WebLogReporter::class, null, ImageLogoBlock(5), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef13))
                
                // Two Picasso singletons, kept apart by the non-authenticating and
                // authenticating Picasso tags.
                var beanDef14 = BeanDefinition(rootQualifier, Picasso::class, NonAuthenticatingPicasso.tag(), NetworkDefinitions(3), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef14))
                
                var beanDef15 = BeanDefinition(rootQualifier, Picasso::class, AuthenticatingPicasso.tag(), CoreDependencyDefinitions(0.toByte(), 4), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef15))
                
                var beanDef16 = BeanDefinition(rootQualifier, ImageRenderer::class, NonAuthenticatingCoil.tag(), AppDependencyDefinitions(4), kind, listOf())
                // Coil's ImageLoader appears here under the ImageRenderer alias; only the
                // non-authenticating Coil tag is registered for it.
                registry.registerInstanceFactory(SingleInstance(beanDef16))
                
                var beanDef17 = BeanDefinition(rootQualifier, StateHolder::class, null, ServiceDefinitions(0.toByte(), 3), kind, listOf())
                registry.registerInstanceFactory(SingleInstance(beanDef17))
                
                // The branch acts only on the registry, but the function must return Any?, so it
                // returns Unit.
                return Unit
            }
            1 -> {
                // The cast sits inside the try, yet a ClassCastException is not caught and
                // propagates. Only NullPointerException and IllegalArgumentException become false,
                // and any other exception from perform also escapes.
                var result: Boolean
                try {
                    (value as ActionableInsight).perform()
                    result = true
                } catch (e: NullPointerException) {
                    result = false
                } catch (e: IllegalArgumentException) {
                    result = false
                }
                return result
            }
            2 -> {
                // The view state's navBarState is returned as Any?, so callers must cast it back
                // themselves.
                return (value as HostViewState).navBarState
            }
            else -> {
                // Reached for every variant other than 0, 1 and 2, so a wrong variant with a
                // non-PaymentStatus argument fails here with a ClassCastException.
                return (value as PaymentStatus).name
            }
        }
    }
}
