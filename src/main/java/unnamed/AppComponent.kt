/*
 * Builds the app's object graph. The init block first points the shared holders at the
 * application. Each service is then a lazy value, made on its first use and kept, so services are
 * built in the order they are first asked for, not the order they are declared. Public providers
 * and components hand out these single instances. The view model factories build a new view model
 * on every call, over the shared services. A service declared lower down, such as the chats
 * manager or the drivers service, can still be used higher up, because it is only reached when a
 * lazy value or a factory runs.
 */
package unnamed

import com.calrarex.domain.current_orders.Order

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrarex.appconfig.consumer.internal.RemoteResourcesClient
import com.calrarex.main.MainViewModel
import com.calrarex.domain.current_orders.internal.sounds.OrderSoundsPlayerImpl
import javax.inject.Provider
import telsanix.standin.address.NoGeocoderAddressService

/**
 * The app's services, each made once, in the order they need each other, and handed out through
 * providers. The application makes one component at start and shares it with every holder.
 */
class AppComponent(val application: Application, val appModuleInfo: AppModuleInfo) {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before any property below.
     * Anything built later that reads AppContext.context or ResourcesContainer therefore finds
     * them set. The variant is the module id, so the package "telsanix.all" gives "all".
     */
    init {
        AppContext.context = application
        ResourcesContainer.projectId = "telsanix"
        ResourcesContainer.currentVariant = appModuleInfo.id
        ResourcesContainer.resourcesClient = RemoteResourcesClient(mapOf())
    }

    /**
     * The firms repository and the settings service share this one store instance.
     */
    private val settingsRepository by lazy { SettingsStore() }
    private val firmsRepository by lazy { FirmsRepositoryImpl(settingsRepository) }
    private val settingsService by lazy { SettingsServiceImpl(settingsRepository) }
    private val accountService by lazy { AccountServiceImpl(appModuleInfo) }
    private val deepLinkService by lazy { DeepLinkServiceImpl() }
    /**
     * It needs five collaborators, so asking for it first builds the store, firms repository,
     * settings service, deep link service and account service if they don't exist yet.
     */
    private val firmsService by lazy {
        FirmsServiceImpl(firmsRepository, settingsService, deepLinkService, accountService, appModuleInfo)
    }
    private val firebaseTokenUploader by lazy { FirebaseTokenUploaderImpl(FirebaseTokenProvider(), accountService) }
    private val initializer by lazy { InitializerImpl(accountService, appModuleInfo, firmsService, firebaseTokenUploader) }
    private val googlePayService by lazy { GooglePayServiceImpl(settingsService, appModuleInfo) }
    private val passwordRequestService by lazy { PasswordRequestServiceImpl(firmsService) }
    private val phoneNumberService by lazy { PhoneNumberServiceImpl(settingsService) }
    /**
     * One supervisor scope on the main thread for the whole component; only the core component
     * receives it.
     */
    private val appCoroutineScope by lazy { AppCoroutineScope() }
    private val bonusesService by lazy { BonusesServiceImpl(BonusesRepositoryImpl(), accountService) }
    private val paymentsService by lazy { PaymentsServiceImpl(bonusesService, googlePayService, accountService) }
    private val promoCodesService by lazy { PromoCodesServiceImpl() }
    private val profileRepository by lazy { ProfileRepositoryImpl(accountService, phoneNumberService) }
    private val socketManager by lazy { SocketManager(firmsService, accountService, appModuleInfo) }
    private val orderSoundsPlayer by lazy { OrderSoundsPlayerImpl(CarSoundPlayer) }
    /**
     * The main view model and the chats manager share this one storage.
     */
    private val currentOrdersStorage by lazy { CurrentOrdersStorage() }
    private val entrancesService by lazy { EntrancesServiceImpl(settingsService, accountService) }
    private val optionsService by lazy { OptionsServiceImpl(OptionsRepositoryImpl(), accountService) }

    /**
     * Each provider returns the lazy instance, so the first get() builds it and every later get()
     * yields the same object for the life of this component.
     */
    val accountServiceProvider = Provider<AccountService> { accountService }
    /**
     * Hands out the same account service as accountServiceProvider.
     */
    val authRepositoryProvider = Provider<AccountService> { accountService }
    /**
     * Hands out the firms service, typed as a FirmRepository.
     */
    val serviceRepositoryProvider = Provider<FirmRepository> { firmsService }
    /**
     * Hands out the initializer, not a settings store.
     */
    val settingsRepositoryProvider = Provider<Initializer> { initializer }
    /**
     * Hands out the settings service.
     */
    val dispatcherRepositoryProvider = Provider<SettingsService> { settingsService }
    /**
     * Hands out the ResourcesContainer object itself, as set up in init.
     */
    val resourceManagerProvider = Provider { ResourcesContainer }
    /**
     * Hands out the deep link service, typed as a ServiceProvider.
     */
    val deepLinkServiceProvider = Provider<ServiceProvider> { deepLinkService }
    val googlePayServiceProvider = Provider<GooglePayService> { googlePayService }
    val socketManagerProvider = Provider { socketManager }
    val phoneNumberServiceProvider = Provider<PhoneNumberService> { phoneNumberService }
    val bonusesServiceProvider = Provider<BonusesService> { bonusesService }
    val paymentsServiceProvider = Provider<PaymentsService> { paymentsService }
    val entrancesServiceProvider = Provider<EntrancesService> { entrancesService }
    val optionsServiceProvider = Provider<OptionsService> { optionsService }
    val promoCodesServiceProvider = Provider<PromoCodesService> { promoCodesService }
    val paymentsComponent by lazy {
        PaymentsComponent(
            Provider<ViewModelProvider.Factory> {
                // create picks the view model by class, and any class not listed gets a
                // PaymentMethodsViewModel. Each call builds a new view model over the shared
                // payments service.
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                        CardActionsViewModel::class.java -> CardActionsViewModel(paymentsService)
                        PinCodeSelectorViewModel::class.java -> PinCodeSelectorViewModel(paymentsService)
                        else -> PaymentMethodsViewModel(paymentsService, bonusesService, settingsService, promoCodesService)
                    } as T
                }
            }
        )
    }
    /** The bonuses menu's view models (the menu, its history sheet and the transfer sheet) over the bonuses service. */
    val bonusesMenuComponent by lazy {
        BonusesMenuComponent(
            Provider<ViewModelProvider.Factory> {
                // Any class other than the history and transfer view models yields a
                // BonusesMenuViewModel; all three share one bonuses service.
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                        BonusHistoryViewModel::class.java -> BonusHistoryViewModel(bonusesService)
                        BonusTransferViewModel::class.java -> BonusTransferViewModel(bonusesService)
                        else -> BonusesMenuViewModel(bonusesService, settingsService)
                    } as T
                }
            }
        )
    }
    /**
     * Made on first use by the promo factory below; the four view models that take a service all
     * share it.
     */
    private val promoActionsService by lazy { PromoActionsServiceImpl(accountService) }
    /** The promo actions' view models (the actions, one action's promo code, its edit sheet, the invited friends). */
    val promoActionsComponent by lazy {
        PromoActionsComponent(
            Provider<ViewModelProvider.Factory> {
                // A class not listed gets a PromoActionsViewModel, which takes no service.
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                        PromoActionsRootViewModel::class.java -> PromoActionsRootViewModel(promoActionsService)
                        PromoCodeViewModel::class.java -> PromoCodeViewModel(promoActionsService)
                        EditPromoCodeViewModel::class.java -> EditPromoCodeViewModel(promoActionsService)
                        InvitedFriendsViewModel::class.java -> InvitedFriendsViewModel(promoActionsService)
                        else -> PromoActionsViewModel()
                    } as T
                }
            }
        )
    }
    val authorizationViewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        // create ignores the class asked for and always returns a new AuthorizationViewModel.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AuthorizationViewModel(settingsService, deepLinkService, accountService) as T
        }
    }
    /**
     * Each get() makes a new view model; only the services inside it are shared.
     */
    val authorizationViewModelProvider = Provider { AuthorizationViewModel(settingsService, deepLinkService, accountService) }
    /**
     * Each get() builds a new EnterPasswordViewModel with the same arguments as the factory below.
     */
    val enterPasswordViewModelProvider = Provider { EnterPasswordViewModel(passwordRequestService, accountService, settingsService) }
    val passwordLimitViewModelProvider = Provider { PasswordLimitViewModel(settingsService) }
    val enterPasswordViewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                EnterPasswordViewModel(passwordRequestService, accountService, settingsService) as T
        }
    }
    private val addressHistoryService by lazy { AddressHistoryService() }
    /**
     * Search combines the address history with the firms service, and the history service can only
     * be reached through it.
     */
    private val oneRowSearchService by lazy { OneRowSearchServiceImpl(addressHistoryService, firmsService) }
    private val favoriteAddressesRepository by lazy { FavoriteAddressesRepositoryImpl(firmsService) }
    /** The client's saved addresses; none until the favourites are loaded from the firm's server. */
    private val favoriteAddressesService by lazy { FavoriteAddressesServiceImpl(favoriteAddressesRepository) }
    /**
     * Hands out the same repository that backs the favourite addresses service.
     */
    val favoriteAddressesRepositoryProvider = Provider<FavoriteAddressesRepository> { favoriteAddressesRepository }
    /** The custom address form's view model factory: the address is stored as the client's own favourite. */
    val customAddressViewModelFactory by lazy {
        // Built once on first use; it gets its own NoGeocoderAddressService instance rather than a
        // shared one.
        CustomAddressViewModel.Factory(favoriteAddressesService, settingsService, NoGeocoderAddressService())
    }

    /** The one row search's view model factory, choosing for [newOrderService] in [mode]. */
    internal fun oneRowSearchViewModelFactory(
        newOrderService: NewOrderService,
        mode: OneRowSearchViewModel.PointSelectionMode,
    ): ViewModelProvider.Factory =
        OneRowSearchViewModelFactory(oneRowSearchService, favoriteAddressesService, newOrderService, firmsService, mode)
    /**
     * One news service feeds both the news component and the core component.
     */
    private val newsService by lazy { NewsServiceImpl() }
    val newsComponent by lazy { NewsComponent(NewsDependencies(newsService)) }
    val aboutInfoService: AboutInfoService by lazy { AboutInfoServiceImpl() }
    val helpService: ItemsSource by lazy { HelpServiceImpl(HelpRepositoryImpl()) }
    /**
     * The main component shares this core component, so the settings, scope and news service are
     * the same instances the rest of the graph uses.
     */
    val coreComponent by lazy { CoreComponent(settingsService, appCoroutineScope, appModuleInfo, newsService) }
    val mainComponent by lazy {
        MainComponent(
            Provider<ViewModelProvider.Factory> {
                // create ignores the class and always builds a MainViewModel. Reading chatsManager
                // and driversService here builds them on first need, so they can be declared
                // further down.
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        MainViewModel(settingsService, accountService, AndroidLocationService, appModuleInfo, firmsService, paymentsService, socketManager, orderSoundsPlayer, currentOrdersStorage, chatsManager, driversService, bonusesService) as T
                }
            },
            coreComponent,
        )
    }
    val profileComponent by lazy { ProfileComponent(ProfileDependencies(profileRepository)) }
    /**
     * The main view model, the driver management component and every per-order driver list factory
     * share this one drivers service.
     */
    private val driversService by lazy { DriversServiceImpl() }
    val driverManagementComponent by lazy { DriverManagementComponent(driversService, settingsService) }
    private val chatsManager by lazy {
        // getOrders() is called only once, when this manager is first built, and the anonymous
        // service keeps that result as its orders.
        TelsaNixClientChatDialogsManager(
            accountService, socketManager,
            object : CurrentOrdersService { override val orders = currentOrdersStorage.getOrders() },
            ChatMessagesRepository(socketManager, accountService), NotificationChatAudioPlayer(application),
        )
    }
    /**
     * The chat view model's dependencies wrap the same chats manager the main view model uses.
     */
    val chatComponent by lazy { ChatComponent(ChatWithDriverViewModel.Di(chatsManager)) }
    private val orderRatingService by lazy { OrderRatingServiceImpl(RatingRepository()) }
    /**
     * Built once; it pairs the settings service with a rating service made over a new
     * RatingRepository.
     */
    val orderRatingViewModelFactory by lazy { OrderRatingViewModel.OrderRatingViewModelFactory(settingsService, orderRatingService) }
    /**
     * The last rides cache and service are made here and can only be reached through this
     * component.
     */
    val lastRidesComponent by lazy { LastRidesComponent(LastRidesDependencies(settingsService, LastRidesServiceImpl(LastRidesCache(accountService)))) }
    val infoAboutOrderComponent by lazy {
        InfoAboutOrderComponent(
            InfoAboutOrderDependencies(settingsService),
            Provider<SingleDriverListManagerViewModel.Factory.AssistedFactory> {
                // Each order gets its own driver list factory, all built over the one shared
                // drivers service.
                object : SingleDriverListManagerViewModel.Factory.AssistedFactory {
                    override fun create(order: Order) = SingleDriverListManagerViewModel.Factory(driversService, order)
                }
            },
        )
    }
}
