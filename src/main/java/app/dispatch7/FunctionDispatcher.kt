/*
 * Turns one generic call into one of several unrelated jobs, picked by an index fixed when the
 * object is built. Each call to invoke casts its input to the type its branch expects and then
 * does one of three things. Cases 0, 3, 5 and 7 read or map a value from the input. Cases 1, 2 and
 * 8 add bean definitions to a FactoryRegistry under ScopeRegistry.ROOT_QUALIFIER and return Unit.
 * Case 4 fills ContentSlots with compose content. The only state is caseIndex, so one instance
 * always runs the same branch and can be called again. Order inside a branch matters only where a
 * later step reuses an earlier object.
 */
package app.dispatch7

import app.bootstrap.BeanFactory
import app.bootstrap.CoreDefinitions
import app.bootstrap.ServiceDefinitions
import app.card.ServiceFactory
import app.card.display.CardSearchSource
import app.cards4.CardLimitViewModel
import app.cards4.CardPinViewModel
import app.cards4.CardProductViewModel
import app.cards4.CardRegionsViewModel
import app.cards4.CardViewModel
import app.cards4.CardsViewModel
import app.cards4.WalletCardViewModel
import app.chat.KoinModuleDefinitions
import app.mellenix.ui.ImageLogoBlock
import app.common.features.DependencyDefinitions
import app.common.features.DependencyDefinitionsExtra
import app.compose2.DefinitionFactory
import app.consent2.EinvoiceRepository
import app.crypto.AlgorithmProvider
import app.crypto.CryptoProvider
import app.crypto.ServiceLocator
import app.deeplink.PaymentQualifierKey
import app.card.display.ConsentOutcome
import app.cards.CardTypeResolver
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.di2.AppDependencyDefinitions
import app.di2.CoreDependencyDefinitions
import app.di2.DependencyDefinition
import app.di2.FeatureDefinitions
import app.di2.KoinDefinitionLambda
import app.di2.NetworkDefinitions
import app.di2.ServiceDefinitions2
import app.flow2.ScreenFactory
import app.dradario.ContentSlots
import app.ui.button.TextStatusWarning
import androidx.compose.ui.res.stringResource
import app.insights2.ActionableInsight
import app.offers3.OfferViewModel
import app.payments.accounts.ProductCategory
import app.portfolio2.Instrument
import app.portfolio2.InstrumentType
import app.product.BaseProductPresenter
import app.product.ProductCatalog
import app.quickactions.QuickAction
import app.registry2.FactoryRegistry
import app.remote.GooglePayInteractor
import app.remote.RemoteSettingsApi
import app.scope.ScopeRegistry
import search.SearchSource
import search2.SearchItem
import app.solo.migration.MarketingFlagProvider
import app.solo.migration.OfflineFlagProvider
import app.storage.AppUtils
import app.ui.callbacks.ViewHelpers
import com.airbnb.deeplinkdispatch.BaseRegistry
import faq.model.common.uitoolkit.R
import java.util.Locale

/** Runs one of several small functions (module definitions, mappers, builders), chosen by [caseIndex]. */
class FunctionDispatcher(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Every branch starts with an `as` cast, so the caller must pair caseIndex with the matching
     * input type. A mismatch, or a null input where the cast target is non-null, throws
     * ClassCastException or NullPointerException instead of returning null. Branches that only
     * register or configure return Unit explicitly, so a result of null never comes from a branch
     * that succeeded.
     */
    override fun invoke(input: Any?): Any? {
        // caseIndex is a val set in the constructor, so the branch chosen here is the same on
        // every call to this instance.
        when (caseIndex) {
            // Case 0 maps an insight to a lowercase key built from the name of its type.
            0 -> {
                val insight = input as ActionableInsight
                // Locale.ROOT keeps the result the same on every device locale. Under a Turkish
                // default locale, plain lowercase() would turn "I" into a dotless "ı", which it
                // does not do here. For example, a type name of FOO_BAR always yields "foo_bar".
                return insight.type.name.lowercase(Locale.ROOT)
            }
            // Case 1 adds two Kind.Factory entries. Neither has a stringQualifier, so each binding
            // is keyed by its class alone under ROOT_QUALIFIER.
            1 -> {
                val registry = input as FactoryRegistry
                // Throughout this class, FactoryInstance is always paired with Kind.Factory
                // and SingleInstance with Kind.Singleton. A new registration should keep the
                // wrapper and the kind matched. Factory entries build a fresh object on each
                // resolution. Singleton entries build one shared object.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = MarketingFlagProvider::class,
                            stringQualifier = null,
                            definition = BeanFactory(
                                3,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // Same shape as the entry above, but ServiceDefinitions takes a leading byte
                // before its int, while BeanFactory takes the int alone. A new entry has to use
                // the constructor shape of its own definition class.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = OfferViewModel::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions(
                                0.toByte(),
                                3,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // Unit is returned rather than null, so a caller that checks the Any? result sees
                // a non-null value after a successful registration.
                return Unit
            }
            2 -> {
                // Case 2 registers card-related bindings in one pass. Singletons come first, with
                // ProductCatalog as the one factory among them, and every entry from the search
                // source onward is a factory. Within this block, only the SearchSource binding
                // depends on an earlier registration.
                val registry = input as FactoryRegistry
                // RemoteSettingsApi is bound as a single shared instance with no string qualifier.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = RemoteSettingsApi::class,
                            stringQualifier = null,
                            definition = CoreDependencyDefinitions(
                                0.toByte(),
                                6,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // GooglePayInteractor is also a Kind.Singleton entry, so every resolution in this
                // registry returns the same object.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = GooglePayInteractor::class,
                            stringQualifier = null,
                            definition = DependencyDefinitionsExtra(
                                1,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // ServiceLocator singleton built from BeanFactory, the same definition class case
                // 1 uses for MarketingFlagProvider, but with a different int argument.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ServiceLocator::class,
                            stringQualifier = null,
                            definition = BeanFactory(
                                4,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CryptoProvider singleton. Its ServiceDefinitions here is the app.bootstrap
                // class, because the unqualified name resolves through the import.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CryptoProvider::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions(
                                0.toByte(),
                                4,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CoreDefinitions here is the imported app.bootstrap class. The ProductCatalog
                // entry below names app.di2.CoreDefinitions in full because the two share a simple
                // name.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ConsentOutcome::class,
                            stringQualifier = null,
                            definition = CoreDefinitions(
                                3,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CardTypeResolver singleton whose definition comes from KoinModuleDefinitions.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardTypeResolver::class,
                            stringQualifier = null,
                            definition = KoinModuleDefinitions(
                                2,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // The tag from enumToTag becomes the stringQualifier. The BaseProductPresenter
                // binding is therefore looked up by class plus this tag, not by class alone, and a
                // lookup without the tag will not match it.
                val featureTag = AppUtils.enumToTag(ProductCategory.CARD)
                // FeatureDefinitions is one of the constructors that takes a leading byte before
                // its int.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = BaseProductPresenter::class,
                            stringQualifier = featureTag,
                            definition = FeatureDefinitions(
                                0.toByte(),
                                3,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // The tag is computed again from the same ProductCategory.CARD value and used as
                // the qualifier of the ProductCatalog factory.
                val catalogTag = AppUtils.enumToTag(ProductCategory.CARD)
                // The one Kind.Factory entry among this block's singletons. Its definition names
                // app.di2.CoreDefinitions in full so it does not resolve to the imported
                // app.bootstrap.CoreDefinitions.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ProductCatalog::class,
                            stringQualifier = catalogTag,
                            definition = app.di2.CoreDefinitions(
                                4,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // The last singleton in this case. Every registration after this one, up to the
                // return, is wrapped in FactoryInstance with Kind.Factory.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = AlgorithmProvider::class,
                            stringQualifier = null,
                            definition = ImageLogoBlock(
                                6,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // This FactoryInstance is held in a local so that the very same object is both
                // registered and wrapped in the Definition below. Building a second
                // FactoryInstance for the SearchSource binding would give two separate
                // definitions.
                val searchSourceFactory = FactoryInstance(
                    BeanDefinition(
                        qualifier = ScopeRegistry.ROOT_QUALIFIER,
                        clazz = CardSearchSource::class,
                        stringQualifier = null,
                        definition = ServiceFactory(),
                        beanKind = Kind.Factory,
                        secondaryTypes = emptyList(),
                    ),
                )
                // The factory is registered before the SearchSource binding is made, so the
                // Definition built below refers to an instance the registry already holds.
                registry.registerInstanceFactory(searchSourceFactory)
                // Also bind the search source factory to SearchSource, the search sources interface
                ViewHelpers.registerClass(
                    Definition(registry, searchSourceFactory),
                    SearchSource::class,
                )
                // This qualifier comes from PaymentQualifierKey.CARDS, a different enum from the
                // ProductCategory tags above. The BaseRegistry factory is therefore keyed by that
                // tag together with its class.
                val cardsTag = AppUtils.enumToTag(PaymentQualifierKey.CARDS)
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = BaseRegistry::class,
                            stringQualifier = cardsTag,
                            definition = NetworkDefinitions(
                                4,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // WalletCardViewModel factory, the first of six card view model factories that
                // each have a null string qualifier.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = WalletCardViewModel::class,
                            stringQualifier = null,
                            definition = AppDependencyDefinitions(
                                5,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // app.di2.ServiceDefinitions is written in full because the unqualified
                // ServiceDefinitions resolves to the imported app.bootstrap class. Both
                // constructors shown take a byte followed by an int.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardLimitViewModel::class,
                            stringQualifier = null,
                            definition = app.di2.ServiceDefinitions(
                                0.toByte(),
                                4,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CardRegionsViewModel factory built from DependencyDefinition, the single-int
                // app.di2 definition class.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardRegionsViewModel::class,
                            stringQualifier = null,
                            definition = DependencyDefinition(
                                3,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CardProductViewModel factory built from KoinDefinitionLambda with one int
                // argument.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardProductViewModel::class,
                            stringQualifier = null,
                            definition = KoinDefinitionLambda(
                                3,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // ServiceDefinitions2 follows the same byte-then-int constructor shape as
                // ServiceDefinitions and FeatureDefinitions.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardsViewModel::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions2(
                                0.toByte(),
                                3,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CardViewModel factory built from DefinitionFactory.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardViewModel::class,
                            stringQualifier = null,
                            definition = DefinitionFactory(
                                2,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // CardPinViewModel is the last registration in this branch. Adding an entry after
                // it changes nothing about the ones before it.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardPinViewModel::class,
                            stringQualifier = null,
                            definition = DependencyDefinitions(
                                2,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // Unit marks the end of the registrations, as in cases 1 and 8.
                return Unit
            }
            3 -> {
                // Case 3 maps a search item to its itemName and returns the value as-is, with no
                // trimming or fallback.
                val item = input as SearchItem
                return item.itemName
            }
            4 -> {
                // Case 4 configures the slots of an ongoing-call notice and returns Unit. The slot
                // object is changed in place.
                val slots = input as ContentSlots
                // setContentPadding is passed the ic_in_call drawable id from the uitoolkit R
                // class.
                slots.setContentPadding(R.drawable.ic_in_call)
                // The ongoing-call header as subtitle, its warning below, and a "Got it" button.
                slots.setSubtitleContent { stringResource(R.string.Warning_Call_Ongoing_Header) }
                // stringResource is a composable call, so each text is read inside the lambda when
                // the slot is composed, not here when invoke runs. Calling it eagerly outside
                // composition would not compile.
                slots.setBackground { TextStatusWarning(descText = stringResource(R.string.Warning_Call_Ongoing_Warning)) }
                // The action slot receives only the text of the "Got it" label. No click handling
                // is set here.
                slots.setActionContent { stringResource(R.string.G_Got_It) }
                return Unit
            }
            5 -> {
                // Case 5 takes a QuickAction and returns analyticsAction from its type.
                val action = input as QuickAction
                // This returns the value carried by the action's type (its analytics name), not the
                // type itself.
                return action.type.analyticsAction
            }
            6 -> {
                // The cast is the branch's only effect. A true or false input returns Unit, while
                // null or a non-Boolean input throws.
                input as Boolean
                return Unit
            }
            7 -> {
                val instrument = input as Instrument
                // A null type falls back to InstrumentType.OTHER, so this branch never returns
                // null for an Instrument input.
                return instrument.type ?: InstrumentType.OTHER
            }
            8 -> {
                // Case 8 adds one singleton, EinvoiceRepository, and then two factories. Each has
                // a null string qualifier under ROOT_QUALIFIER.
                val registry = input as FactoryRegistry
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = EinvoiceRepository::class,
                            stringQualifier = null,
                            definition = BeanFactory(
                                9,
                            ),
                            beanKind = Kind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // OfflineFlagProvider is a factory, unlike MarketingFlagProvider in case 1 only in
                // its definition class and arguments. Both are Kind.Factory.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = OfflineFlagProvider::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions(
                                0.toByte(),
                                11,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // The unqualified CoreDefinitions here is the app.bootstrap import, the same class
                // as the ConsentOutcome entry in case 2.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ScreenFactory::class,
                            stringQualifier = null,
                            definition = CoreDefinitions(
                                7,
                            ),
                            beanKind = Kind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // Unit is returned after the three registrations, matching the other registry
                // branches.
                return Unit
            }
            else -> {
                // Every caseIndex outside 0 to 8 (kind 9, a library arm, is in FunctionDispatcherLibraryArms.kt),
                // negatives included, lands here. The input is
                // handed back as a String, so a non-String or null input throws.
                return input as String
            }
        }
    }
}
