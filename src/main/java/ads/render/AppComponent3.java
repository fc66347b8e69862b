/*
 * Builds the object graph for one ad-rendering scope and hands parts of it out through the
 * BaseComponent overrides at the bottom. The constructor turns the root component, module holder,
 * lifecycle and module into a chain of providers, each built from providers assigned before it.
 * Listener providers are gathered into sets with SetBuilder. Some providers are wrapped with
 * Providers.cached and others are kept as bare factories. The getters and create methods only call
 * get() on these fields, so they rely on the constructor having run to the end, including the late
 * binding of sheetAction that breaks a dependency cycle.
 */
package ads.render;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

import ads.api.events.BootListener;
import ads.api.ui.internal.LocaleListener;

public final class AppComponent3 extends BaseComponent {

    /**
     * Holds the same RootComponent object as the constructor's root argument, so later calls that
     * pass root or parentComponent hand over one and the same instance.
     */
    public final RootComponent parentComponent;
    public final Lifecycle lifecycle;
    public final ModuleComponent module;

    /**
     * Created by the field initializer, which runs before the constructor body, so it is non-null
     * when given to the interceptor, check entry and locale entries factories; those three share
     * this one instance.
     */
    public final SharedState sharedState = new SharedState();
    public Provider<Store> clock;
    public Provider<Config> deviceInfo;
    public Provider<JSONObject> deviceJson;
    public Provider<Params> tokenProvider;
    public Provider<TokenStore> tokenStore;
    public Provider<JSONObject> headersJson;
    public Provider<SessionManagerEntry> sessionManager;
    public Provider<Storage> storage;
    public Provider<Dispatcher> dispatcher;
    public Provider<EventLog> eventLog;
    public Provider<Set<ListenerEntry<Interceptor>>> interceptors;
    public Provider contextProvider;
    public Provider<ListenerEntry<Interceptor>> interceptor;
    public Provider<Set<ListenerEntry<Interceptor>>> listeners;
    public Provider<Coordinator> coordinator;
    public Provider<ClockSource> clockSource;
    public Provider<View> rootView;
    public Provider<RequestFactory> requestFactory;
    public Provider<ListenerEntry<CacheListener>> cacheEntry;
    public Provider<Set<ListenerEntry<CacheListener>>> cacheEntries;
    public Provider<Repository> repository;
    public Provider<ListenerEntry<AnalyticsListener>> analyticsEntry;
    public Provider<Set<ListenerEntry<AnalyticsListener>>> analyticsEntries;
    public Provider<Settings> settings;
    public Provider<Set<ListenerEntry<Hook>>> hooks;
    public Provider<ConfigStore> configStore;
    public Provider<ListenerEntry<Hook>> hook;
    public Provider<Policy> policy;
    public Provider<ListenerEntry<PolicyListener>> policyEntry;
    public Provider<Set<ListenerEntry<PolicyListener>>> policyEntries;
    public Provider<PolicyHost> policyHost;
    public Provider<ListenerEntry<Hook>> retryHook;
    public Provider<ListenerEntry<Hook>> loadHook;
    public Provider<PreferenceStore> preferenceStore;
    public Provider<AppRouter> appRouter;
    public Provider<ListenerEntry<Hook>> logHook;
    public Provider<Set<ListenerEntry<Hook>>> allHooks;
    public Provider<Tracker> tracker;
    public Provider<Fetcher> fetcher;
    public Provider<ListenerEntry<FetchListener>> fetchEntry;
    public Provider<Set<ListenerEntry<FetchListener>>> fetchClient;
    public Provider<RulesEntry> rulesEntry;
    public Provider<ListenerEntry<CheckListener>> checkEntry;
    public Provider<ListenerEntry<CheckListener>> checkManager;
    public Provider<Set<ListenerEntry<CheckListener>>> checkEntries;
    public Provider<LocaleSource> localeSource;
    public Provider<LocaleEntry> localeEntry;
    public Provider<ListenerEntry<LocaleListener>> localeEntries;
    public Provider<Set<ListenerEntry<LocaleListener>>> localeHandler;
    public Provider<BootEntries> bootEntries;
    public Provider<Set<ListenerEntry<BootListener>>> boot;
    public Provider<SessionEntry> sessionEntry;
    public Provider<ListenerEntry<SessionListener>> sessionEntries;
    public Provider<Set<ListenerEntry<SessionListener>>> sessionFactory;
    public Provider<UserAgentStore> userAgent;
    public Provider<String> paramsProvider;
    public Provider<Profile> profile;
    public Provider<PermissionStore> permissionStore;
    public Provider<Notifier> notifier;
    public Provider<ErrorHandlers> errorHandlers;
    public Provider<Set<ListenerEntry<WarningListener>>> warningHandlers;
    public Provider<Set<ListenerEntry<WarningListener>>> networkClient;
    public Provider<UiController> uiController;
    public Provider<Navigator> navigator;
    public Provider<SessionHolder> sessionHolder;
    public Provider<SessionManagerEntry> gateway;
    public Provider<ScreenRouter> screenRouter;
    public Provider<ChromeController> chromeController;
    public Provider<Clipboard> clipboard;
    public Provider<MenuProvider> menuProvider;
    public Provider<Router> router;
    public Provider<ShareAction> shareAction;
    public Provider<CopyAction> copyAction;
    public Provider<ViewAction> viewAction;
    public Provider<DialogAction> dialogAction;
    public Provider<SheetAction> sheetAction;
    public Provider<ThemeHolder> themeHolder;
    public Provider<StateMachine> stateMachine;
    public Provider<HttpClient> httpClient;
    public Provider<UiController> downloadManager;
    public Provider<DownloadTask> downloadTask;

    public AppComponent3(RootComponent root,
                         ModuleHolder moduleHolder,
                         Lifecycle lifecycle,
                         ModuleComponent module,
                         ScopeHolder scopeHolder) {
        parentComponent = root;
        this.lifecycle = lifecycle;
        this.module = module;
        // Local alias for root.core; later lines also reach it as root.core and
        // parentComponent.core, which is the same object because parentComponent is root.
        CoreComponent core = root.core;
        // Fields are assigned in dependency order: a factory receives the current value of each
        // field passed to it, so using a field before its assignment would pass null.
        this.clock = Providers.cached(new StoreFactory(core.storeSource));
        this.deviceInfo = new ConfigFactory(moduleHolder);
        this.deviceJson = new DeviceJsonFactory(module);
        // Needs deviceInfo and deviceJson, which is why those two are assigned just above; the
        // chain continues tokenProvider to tokenStore to headersJson to sessionManager.
        this.tokenProvider = Providers.cached(new ParamsFactory(this.deviceInfo, this.deviceJson));
        this.tokenStore = new TokenStoreFactory(module, this.tokenProvider);
        this.headersJson = Providers.cached(new HeadersJsonFactory(module, this.tokenStore));
        this.sessionManager = Providers.cached(new SessionManagerEntryFactory(this.deviceInfo,
                parentComponent.core.errorReporter, this.headersJson, JsonDefaults.PROVIDER));
        // storage and dispatcher both take sessionManager, so they must follow it; eventLog below
        // needs both of them plus clock.
        this.storage = Providers.cached(new StorageFactory(root.context, this.sessionManager));
        this.dispatcher = Providers.cached(new DispatcherFactory(this.sessionManager, this.clock,
                (Provider) DefaultSettings.PROVIDER));
        // eventLog feeds three later set providers, interceptors, hooks and warningHandlers, each
        // built with the main-thread executor and headersJson.
        this.eventLog = Providers.cached(EventLogFactory.create(this.clock, this.storage,
                parentComponent.core.executor, this.dispatcher,
                parentComponent.core.timeSource));
        this.interceptors = Providers.cached(new InterceptorSetFactory(this.eventLog,
                (Provider) MainThreadExecutor.PROVIDER, this.headersJson));
        this.contextProvider = Providers.cached(new ContextProviderFactory(root.applicationContext, this.deviceInfo, root.core.contentLoader));
        this.interceptor = Providers.cached(new InterceptorFactory(sharedState, this.contextProvider));
        // The two numbers passed to SetBuilders.create match the calls that follow: the first
        // counts sets.add calls and the second counts lifecycle.add calls, here one and three.
        SetBuilder setBuilder = SetBuilders.create(1, 3);
        // lifecycle takes providers of whole sets and sets takes providers of single entries;
        // build() yields one Provider of a Set, here from three set providers plus the single
        // interceptor entry.
        setBuilder.lifecycle.add(RootComponent.appInterceptors(root));
        setBuilder.lifecycle.add(RootComponent.globalInterceptors(parentComponent));
        setBuilder.lifecycle.add(this.interceptors);
        setBuilder.sets.add(this.interceptor);
        this.listeners = setBuilder.build();
        this.coordinator = Providers.cached(new CoordinatorFactory(this.listeners));
        this.clockSource = new ClockSourceFactory(moduleHolder);
        // rootView is built from the lifecycle and is only consumed by requestFactory on the next
        // line.
        this.rootView = RootViewFactory.create(lifecycle);
        // requestFactory is shared by cacheEntry, analyticsEntry, loadHook and checkManager, so it
        // must exist before any of them.
        this.requestFactory = Providers.cached(RequestFactoryFactory.create(root.context, this.clockSource, this.deviceInfo, root.requestConfig, rootView, parentComponent.core.taskRunner));
        this.cacheEntry = new CacheEntryFactory(this.requestFactory, (Provider) MainThreadExecutor.PROVIDER);
        // Two single entries (the root cache listener and this component's cacheEntry) plus two
        // parent sets; repository is then built over the combined set.
        SetBuilder setBuilder2 = SetBuilders.create(2, 2);
        setBuilder2.sets.add(RootComponent.cacheListener(root));
        setBuilder2.lifecycle.add(RootComponent.appCacheListeners(parentComponent));
        setBuilder2.lifecycle.add(RootComponent.globalCacheListeners(parentComponent));
        setBuilder2.sets.add(this.cacheEntry);
        this.cacheEntries = setBuilder2.build();
        this.repository = Providers.cached(new RepositoryFactory(this.cacheEntries));
        this.analyticsEntry = new AnalyticsEntryFactory(this.requestFactory, (Provider) MainThreadExecutor.PROVIDER);
        // Three single analytics entries and two parent sets go into analyticsEntries, which
        // settings is built from.
        SetBuilder setBuilder3 = SetBuilders.create(3, 2);
        setBuilder3.sets.add(RootComponent.analyticsListener(root));
        setBuilder3.sets.add(RootComponent.secondaryAnalyticsListener(parentComponent));
        setBuilder3.lifecycle.add(RootComponent.appAnalyticsListeners(root));
        setBuilder3.lifecycle.add(RootComponent.globalAnalyticsListeners(parentComponent));
        setBuilder3.sets.add(this.analyticsEntry);
        this.analyticsEntries = setBuilder3.build();
        this.settings = Providers.cached(new SettingsFactory(this.analyticsEntries));
        this.hooks = Providers.cached(new HookSetFactory(this.eventLog, (Provider) MainThreadExecutor.PROVIDER, this.headersJson));
        this.configStore = Providers.cached(new ConfigStoreFactory(RootComponent.configSource(root), parentComponent.core.configLoader, this.deviceInfo, root.context));
        this.hook = Providers.cached(new HookFactory(this.configStore, (Provider) MainThreadExecutor.PROVIDER));
        // policy is used twice: through policyEntry in the policy listener set, and directly as
        // the last argument of the sheet action factory.
        this.policy = Providers.cached(PolicyFactory.create());
        this.policyEntry = PolicyEntryFactory.create(this.policy, (Provider) MainThreadExecutor.PROVIDER);
        SetBuilder setBuilder4 = SetBuilders.create(1, 1);
        setBuilder4.lifecycle.add(RootComponent.policyListeners(root));
        setBuilder4.sets.add(this.policyEntry);
        this.policyEntries = setBuilder4.build();
        this.policyHost = Providers.cached(new PolicyHostFactory(this.policyEntries, this.deviceInfo));
        // retryHook and loadHook are bare factories rather than Providers.cached, unlike the hook
        // entry above.
        this.retryHook = new RetryHookFactory(this.policyHost, (Provider) MainThreadExecutor.PROVIDER);
        this.loadHook = new LoadHookFactory(this.requestFactory, (Provider) MainThreadExecutor.PROVIDER);
        this.preferenceStore = PreferenceStoreFactory.create(lifecycle);
        this.appRouter = Providers.cached(new AppRouterFactory(this.preferenceStore, this.tokenStore));
        this.logHook = new LogHookFactory(module, this.appRouter);
        // Collects six single hooks (two from the root, hook, retryHook, loadHook, logHook) and
        // three hook sets (two from the root plus hooks); tracker is built over the result.
        SetBuilder setBuilder5 = SetBuilders.create(6, 3);
        setBuilder5.sets.add(RootComponent.hookEntry(root));
        setBuilder5.sets.add(RootComponent.secondaryHookEntry(root));
        setBuilder5.lifecycle.add(RootComponent.appHooks(root));
        setBuilder5.lifecycle.add(RootComponent.globalHooks(root));
        setBuilder5.lifecycle.add(this.hooks);
        setBuilder5.sets.add(this.hook);
        setBuilder5.sets.add(this.retryHook);
        setBuilder5.sets.add(this.loadHook);
        setBuilder5.sets.add(this.logHook);
        this.allHooks = setBuilder5.build();
        this.tracker = Providers.cached(new TrackerFactory(this.allHooks));
        this.fetcher = Providers.cached(new FetcherFactory(this.deviceInfo, root.requestConfig));
        this.fetchEntry = new FetchEntryFactory(this.fetcher, (Provider) MainThreadExecutor.PROVIDER);
        SetBuilder setBuilder6 = SetBuilders.create(1, 1);
        setBuilder6.lifecycle.add(RootComponent.fetchListeners(root));
        setBuilder6.sets.add(this.fetchEntry);
        this.fetchClient = setBuilder6.build();
        this.rulesEntry = Providers.cached(new RulesEntryFactory(this.fetchClient));
        this.checkEntry = Providers.cached(new CheckEntryFactory(sharedState, this.contextProvider));
        this.checkManager = new CheckManagerFactory(this.requestFactory, (Provider) MainThreadExecutor.PROVIDER);
        // Six single check entries and three parent check sets; localeSource is built from this
        // combined set.
        SetBuilder setBuilder7 = SetBuilders.create(6, 3);
        setBuilder7.sets.add(RootComponent.checkListener(root));
        setBuilder7.sets.add(RootComponent.secondaryCheckListener(root));
        setBuilder7.sets.add(RootComponent.extraCheckListener(parentComponent));
        setBuilder7.lifecycle.add(RootComponent.appCheckListeners(parentComponent));
        setBuilder7.lifecycle.add(RootComponent.globalCheckListeners(parentComponent));
        setBuilder7.lifecycle.add(RootComponent.extraCheckListeners(parentComponent));
        setBuilder7.sets.add(RootComponent.lateCheckListener(parentComponent));
        setBuilder7.sets.add(this.checkEntry);
        setBuilder7.sets.add(this.checkManager);
        this.checkEntries = setBuilder7.build();
        this.localeSource = Providers.cached(new LocaleSourceFactory(this.checkEntries));
        this.localeEntry = Providers.cached(new LocaleEntryFactory(this.repository));
        // localeEntries reads localeEntry, which is built over repository, so repository must be
        // assigned first.
        this.localeEntries = new LocaleEntriesFactory(sharedState, this.localeEntry);
        SetBuilder setBuilder8 = SetBuilders.create(1, 1);
        setBuilder8.lifecycle.add(RootComponent.localeListeners(root));
        setBuilder8.sets.add(this.localeEntries);
        this.localeHandler = setBuilder8.build();
        this.bootEntries = Providers.cached(new BootEntriesFactory(this.localeHandler));
        // The boot set has no single entries, only the parent's bootListeners, giving create(0,
        // 1).
        SetBuilder setBuilder9 = SetBuilders.create(0, 1);
        setBuilder9.lifecycle.add(RootComponent.bootListeners(parentComponent));
        this.boot = setBuilder9.build();
        this.sessionEntry = Providers.cached(new SessionEntryFactory(this.boot));
        this.sessionEntries = Providers.cached(new SessionEntriesFactory(this.configStore, (Provider) MainThreadExecutor.PROVIDER));
        // The session listener set holds only this component's sessionEntries and no set
        // providers, giving create(1, 0).
        SetBuilder setBuilder10 = SetBuilders.create(1, 0);
        setBuilder10.sets.add(this.sessionEntries);
        this.sessionFactory = setBuilder10.build();
        this.userAgent = Providers.cached(new UserAgentFactory(this.sessionFactory));
        this.paramsProvider = new ParamsProviderFactory(moduleHolder);
        this.profile = new ProfileFactory(this.deviceInfo, this.paramsProvider);
        // Needs coordinator, localeSource and profile, so it comes after all three;
        // permissionStore feeds only the sheet action.
        this.permissionStore = PermissionStoreFactory.create(this.clockSource, this.deviceInfo, this.coordinator, this.localeSource, RootComponent.permissionSource(parentComponent), this.profile);
        this.notifier = new NotifierFactory(module);
        this.errorHandlers = Providers.cached(new ErrorHandlersFactory(this.notifier, parentComponent.core.timeSource));
        this.warningHandlers = Providers.cached(new WarningHandlersFactory(this.eventLog, (Provider) MainThreadExecutor.PROVIDER, this.headersJson));
        // Merges the parent's sessionListeners set with this component's warningHandlers set;
        // uiController is built over the result.
        SetBuilder setBuilder11 = SetBuilders.create(0, 2);
        setBuilder11.lifecycle.add(parentComponent.sessionListeners);
        setBuilder11.lifecycle.add(this.warningHandlers);
        this.networkClient = setBuilder11.build();
        this.uiController = Providers.cached(new UiControllerFactory(root.applicationContext, this.networkClient, this.deviceInfo));
        // navigator takes the widest set of inputs, including tracker, settings, eventLog,
        // errorHandlers and uiController, so it must come after all of them.
        this.navigator = Providers.cached(new NavigatorFactory(root.applicationContext, root.viewStateStore, this.deviceJson, this.notifier, this.preferenceStore, core.taskRunner, this.tracker, this.settings, this.deviceInfo, core.errorReporter, root.deviceState, this.eventLog, this.errorHandlers, core.timeSource, this.uiController, parentComponent.requestConfig));
        this.sessionHolder = new SessionHolderFactory(module, this.navigator);
        // A second SessionManagerEntry provider, built only from the error reporter and JSON
        // defaults, separate from sessionManager.
        this.gateway = Providers.cached(new GatewayFactory(parentComponent.core.errorReporter, JsonDefaults.PROVIDER));
        this.screenRouter = Providers.cached(new ScreenRouterFactory(this.gateway, root.core.executor, root.applicationContext, root.core.timeSource));
        this.chromeController = new ChromeControllerFactory(root.context, root.intentHandler, this.notifier, this.screenRouter, this.sessionHolder);
        this.clipboard = ClipboardFactory.create(this.preferenceStore);
        this.menuProvider = Providers.cached(MenuProviderFactory.create(this.clipboard));
        // router needs chromeController and menuProvider, and is in turn needed by themeHolder and
        // the sheet action.
        this.router = RouterFactory.create(RootComponent.routerSource(root), root.deviceState, this.tokenStore, this.preferenceStore, this.chromeController, root.core.executor, (Provider) MainThreadExecutor.PROVIDER, this.menuProvider);
        // The sheet action is bound late: the actions below depend on it and it depends on them.
        this.sheetAction = new DelegateProvider<>();
        // Each action factory from here to themeHolder receives sheetAction while it is still
        // unbound; it is bound by the setDelegate call below.
        this.shareAction = Providers.cached(ShareActionFactory.create(this.paramsProvider, this.sheetAction, this.preferenceStore));
        this.copyAction = Providers.cached(CopyActionFactory.create(this.paramsProvider, this.sheetAction, this.preferenceStore));
        this.viewAction = Providers.cached(ViewActionFactory.create(this.paramsProvider, this.sheetAction, this.preferenceStore));
        this.dialogAction = Providers.cached(DialogActionFactory.create(this.sheetAction, this.preferenceStore));
        this.themeHolder = Providers.cached(ThemeHolderFactory.create(parentComponent.context, this.preferenceStore, this.router, this.sheetAction));
        // stateMachine is the last dependency the sheet action factory needs before it can be
        // bound.
        this.stateMachine = StateMachineFactory.create(lifecycle, root.context, root.deviceState);
        // Binds the real sheet action only after shareAction, copyAction, viewAction,
        // dialogAction, themeHolder and stateMachine exist, since its factory takes all of them.
        DelegateProvider.setDelegate(this.sheetAction, Providers.cached(SheetActionFactory.create(this.permissionStore, root.core.executor, this.preferenceStore,
                this.sessionHolder, this.router, this.tokenStore, root.viewStateStore,
                this.shareAction, this.copyAction, this.viewAction,
                this.dialogAction, this.themeHolder, this.stateMachine,
                root.core.taskRunner, root.core.errorReporter, root.context, this.menuProvider,
                this.policy)));
        // Combines settings, repository and bootEntries from this component with the root's
        // loadStats and renderStats.
        this.httpClient = Providers.cached(new HttpClientFactory(this.settings, this.repository,
                root.loadStats, this.bootEntries, root.renderStats));
        this.downloadManager = Providers.cached(new DownloadManagerFactory(root.applicationContext, this.deviceInfo));
        // Takes downloadManager, so that line must stay before this one.
        this.downloadTask = Providers.cached(new DownloadTaskFactory(root.core.executor, this.screenRouter, this.downloadManager));
    }

    @Override
    public final Coordinator getCoordinator() {
        // Returns whatever the cached coordinator provider yields, built over the combined
        // interceptor set.
        return coordinator.get();
    }

    @Override
    public final Settings getSettings() {
        return settings.get();
    }

    @Override
    public final Tracker getTracker() {
        return tracker.get();
    }

    @Override
    public final Analytics createAnalytics() {
        // Builds a new Analytics on each call from eight provider values; createSession passes the
        // same eight in the same order.
        return new Analytics(settings.get(), tracker.get(), repository.get(),
                localeSource.get(), parentComponent.renderStats.get(), bootEntries.get(),
                sessionEntry.get(), userAgent.get());
    }

    @Override
    public final Session createSession() {
        // Same argument list as createAnalytics, in the same order; only the constructed type
        // differs.
        return new Session(settings.get(), tracker.get(), repository.get(),
                localeSource.get(), parentComponent.renderStats.get(), bootEntries.get(),
                sessionEntry.get(), userAgent.get());
    }

    @Override
    public final SheetAction getSheetAction() {
        // Goes through the DelegateProvider, which the constructor has bound by the time this can
        // be called.
        return sheetAction.get();
    }
}
