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
import app.descriptor.SerialDescriptorBuilder
import app.device.DeviceInfo
import app.device.DeviceSettings
import app.di12.BeanDefinition
import app.di12.BeanKind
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
import app.dradario.ComposableCache
import app.dradario.ContentSlots
import app.dradario.GotItLabel
import app.dradario.OngoingCallHeader
import app.insights2.ActionableInsight
import app.offers3.OfferViewModel
import app.payment.list.DeleteCancelAction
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
import app.sdk.SdkEntryPoint
import search2.SearchItem
import app.solo.migration.MarketingFlagProvider
import app.solo.migration.OfflineFlagProvider
import app.storage.AppUtils
import app.ui.callbacks.ViewHelpers
import communications.FragmentCallbacksProvider
import com.airbnb.deeplinkdispatch.BaseRegistry
import customer2.ArrayElementInit
import customer2.LiteralElementInit
import customer2.NullElementInit
import model.serial.ElementInit
import faq.model.common.uitoolkit.R
import java.util.Locale

/** Runs one of several small functions (module definitions, mappers, builders), chosen by [caseIndex]. */
class FunctionDispatcher(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each branch casts input to the type its caseIndex expects. A mismatched or null input makes
     * the cast throw rather than return null. Branches that only register or configure still have
     * to return a value, so they return Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val insight = input as ActionableInsight
                // Locale.ROOT keeps the result independent of the device language. Under a Turkish
                // locale, the default lowercase() would turn "I" into a dotless "ı", so a name
                // such as INFO would not come out as "info".
                return insight.type.name.lowercase(Locale.ROOT)
            }
            1 -> {
                val registry = input as FactoryRegistry
                // Throughout this class, FactoryInstance is always paired with BeanKind.Factory
                // and SingleInstance with BeanKind.Singleton. A new registration should keep the
                // wrapper and the kind matched. Factory entries build a fresh object on each
                // resolution. Singleton entries build one shared object.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = MarketingFlagProvider::class,
                            stringQualifier = null,
                            definition = BeanFactory(
                                encryptedCapability = 3,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // OfferViewModel is registered as a Factory, so each resolution yields a new view
                // model instead of one shared instance.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = OfferViewModel::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions(
                                arrayId = 0,
                                instanceId = 3,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                return Unit
            }
            2 -> {
                val registry = input as FactoryRegistry
                // Every binding in this case is registered on the same FactoryRegistry in a single
                // call. All bindings use ScopeRegistry.ROOT_QUALIFIER and an empty secondaryTypes
                // list.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = RemoteSettingsApi::class,
                            stringQualifier = null,
                            definition = CoreDependencyDefinitions(
                                arrayId = 0,
                                encryptedQueryParam = 6,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = GooglePayInteractor::class,
                            stringQualifier = null,
                            definition = DependencyDefinitionsExtra(
                                arrayId = 1,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // ServiceLocator and CryptoProvider are both Singletons here. Every lookup gets
                // the same instance for the life of the registry.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ServiceLocator::class,
                            stringQualifier = null,
                            definition = BeanFactory(
                                encryptedCapability = 4,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CryptoProvider::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions(
                                arrayId = 0,
                                instanceId = 4,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = DeviceInfo::class,
                            stringQualifier = null,
                            definition = CoreDefinitions(
                                encryptedQueryParam = 3,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = DeviceSettings::class,
                            stringQualifier = null,
                            definition = KoinModuleDefinitions(
                                excludedTypes = 2,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // BaseProductPresenter is registered under a tag derived from
                // ProductCategory.CARD, not with a null stringQualifier. Lookups for this
                // presenter have to pass the same tag.
                val featureTag = AppUtils.enumToTag<ProductCategory>(ProductCategory.CARD)
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = BaseProductPresenter::class,
                            stringQualifier = featureTag,
                            definition = FeatureDefinitions(
                                arrayId = 0,
                                encryptedCapability = 3,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // The CARD tag is derived again here rather than reusing featureTag. Both calls
                // take ProductCategory.CARD, so the presenter and the catalog share one qualifier.
                // If either enum value changes, change both.
                val catalogTag = AppUtils.enumToTag<ProductCategory>(ProductCategory.CARD)
                // ProductCatalog is a Factory while the presenter registered just above is a
                // Singleton, even though the two share the CARD tag.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ProductCatalog::class,
                            stringQualifier = catalogTag,
                            definition = app.di2.CoreDefinitions(
                                encryptedQueryParam = 4,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = AlgorithmProvider::class,
                            stringQualifier = null,
                            definition = ImageLogoBlock(
                                instanceId = 6,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // This FactoryInstance is held in a local so that the very same object is both
                // registered and wrapped in the Definition below. Building a second
                // FactoryInstance for the SdkEntryPoint binding would give two separate
                // definitions.
                val searchSourceFactory = FactoryInstance(
                    BeanDefinition(
                        qualifier = ScopeRegistry.ROOT_QUALIFIER,
                        clazz = CardSearchSource::class,
                        stringQualifier = null,
                        definition = ServiceFactory(),
                        beanKind = BeanKind.Factory,
                        secondaryTypes = emptyList(),
                    ),
                )
                // The factory is registered before the SdkEntryPoint binding is made, so the
                // Definition built below refers to an instance the registry already holds.
                registry.registerInstanceFactory(searchSourceFactory)
                // Also bind the search source factory to SdkEntryPoint
                ViewHelpers.registerClass(
                    Definition(registry, searchSourceFactory),
                    SdkEntryPoint::class,
                )
                // The qualifier comes from PaymentQualifierKey.CARDS, a different enum from the
                // ProductCategory tags above. So this BaseRegistry binding is looked up under that
                // key, not under the card product tag.
                val cardsTag = AppUtils.enumToTag<PaymentQualifierKey>(PaymentQualifierKey.CARDS)
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = BaseRegistry::class,
                            stringQualifier = cardsTag,
                            definition = NetworkDefinitions(
                                instanceId = 4,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                // All card view models from here to the end of this case are Factory bindings with
                // a null stringQualifier. Each one is resolved by class alone.
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = WalletCardViewModel::class,
                            stringQualifier = null,
                            definition = AppDependencyDefinitions(
                                instanceId = 5,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardLimitViewModel::class,
                            stringQualifier = null,
                            definition = app.di2.ServiceDefinitions(
                                arrayId = 0,
                                instanceId = 4,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardRegionsViewModel::class,
                            stringQualifier = null,
                            definition = DependencyDefinition(
                                encryptedQueryParam = 3,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardProductViewModel::class,
                            stringQualifier = null,
                            definition = KoinDefinitionLambda(
                                arrayId = 0,
                                instanceId = 3,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardsViewModel::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions2(
                                arrayId = 0,
                                instanceId = 3,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardViewModel::class,
                            stringQualifier = null,
                            definition = DefinitionFactory(
                                encryptedQueryParam = 2,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = CardPinViewModel::class,
                            stringQualifier = null,
                            definition = DependencyDefinitions(
                                encryptedQueryParam = 2,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                return Unit
            }
            3 -> {
                val item = input as SearchItem
                // This returns itemName as stored, with no case or locale change, unlike the
                // insight branch.
                return item.itemName
            }
            4 -> {
                // Four slots of the same ContentSlots are filled one after another: padding,
                // subtitle, background and action. The object is changed in place, and the branch
                // returns Unit.
                val slots = input as ContentSlots
                slots.setContentPadding(R.drawable.ic_in_call)
                slots.setSubtitleContent(OngoingCallHeader)
                slots.setBackground(ComposableCache.WARNING_CONTENT)
                slots.setActionContent(GotItLabel)
                return Unit
            }
            5 -> {
                val action = input as QuickAction
                // This returns the value carried by the action's type, not the type itself.
                return action.type.value
            }
            6 -> {
                // The cast only checks that input is a Boolean. Any other type, or null, throws.
                // On success the branch returns Unit.
                input as Boolean
                return Unit
            }
            7 -> {
                val instrument = input as Instrument
                // A null instrument type falls back to InstrumentType.OTHER, so this branch never
                // returns null.
                return instrument.type ?: InstrumentType.OTHER
            }
            8 -> {
                val registry = input as FactoryRegistry
                // EinvoiceRepository is the only Singleton in this case. OfflineFlagProvider and
                // ScreenFactory that follow are Factory bindings.
                registry.registerInstanceFactory(
                    SingleInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = EinvoiceRepository::class,
                            stringQualifier = null,
                            definition = BeanFactory(
                                encryptedCapability = 9,
                            ),
                            beanKind = BeanKind.Singleton,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = OfflineFlagProvider::class,
                            stringQualifier = null,
                            definition = ServiceDefinitions(
                                arrayId = 0,
                                instanceId = 11,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                registry.registerInstanceFactory(
                    FactoryInstance(
                        BeanDefinition(
                            qualifier = ScopeRegistry.ROOT_QUALIFIER,
                            clazz = ScreenFactory::class,
                            stringQualifier = null,
                            definition = CoreDefinitions(
                                encryptedQueryParam = 7,
                            ),
                            beanKind = BeanKind.Factory,
                            secondaryTypes = emptyList(),
                        ),
                    ),
                )
                return Unit
            }
            9 -> {
                val builder = input as SerialDescriptorBuilder
                // Five elements are added, one per JSON kind, in this call order: JsonPrimitive,
                // JsonNull, JsonLiteral, JsonObject, JsonArray. Each element gets its own
                // ElementInit wrapper around a separate init object.
                builder.element(
                    elementName = "JsonPrimitive",
                    elementInit = ElementInit(
                        init = FragmentCallbacksProvider(
                            encryptedQueryParam = 3,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonNull",
                    elementInit = ElementInit(
                        init = NullElementInit(
                            instanceId = 2,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonLiteral",
                    elementInit = ElementInit(
                        init = LiteralElementInit(
                            instanceId = 2,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonObject",
                    elementInit = ElementInit(
                        init = DeleteCancelAction(
                            fieldName = 3,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonArray",
                    elementInit = ElementInit(
                        init = ArrayElementInit(
                            listName = 3,
                        ),
                    ),
                )
                return Unit
            }
            else -> {
                // Every caseIndex outside 0 to 9, negatives included, lands here. The input is
                // handed back as a String, so a non-String or null input throws.
                return input as String
            }
        }
    }
}
