/*
 * Wires the render-side object graph for one view. The constructor runs initialize, which turns
 * the ContextModule, the ViewModule and the parent component's providers into Provider fields, and
 * each factory receives the fields built before it. ProviderSets builders merge single listener
 * providers and whole listener sets, from here and from the parent, into the sets behind the
 * EventBus, Settings, SessionInfo, Pipeline, Clipboard and other hubs. The public methods return
 * objects from those providers, while buildBindingSet and createAgent assemble a Pipeline and a UI
 * controller by hand from the same kinds of inputs.
 */
package ads.render;

import android.content.Context;
import android.view.View;

import ads.common.util.EventLogger;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class MainComponent extends RenderComponent {
  /**
   * Parent graph that supplies the context, app info, shared executor and environment, along with
   * the parent's own listener providers and sets used below.
   */
  public final ParentComponent parent;

  /**
   * Passed to CacheFactory, RecordFactory and ModelListenerFactory, so all three receive this one
   * instance.
   */
  public final DispatcherModule dispatcher = new DispatcherModule();

  /**
   * Handed only to AnalyticsFactory.
   */
  public final EventHubModule eventHub = new EventHubModule();

  /**
   * Handed only to SessionListenerFactory.
   */
  public final RegistryModule registry = new RegistryModule();

  /**
   * Handed only to AccountFactory.
   */
  public final SessionTrackerModule sessionTracker = new SessionTrackerModule();

  /**
   * Read by many factories in initialize and also read directly in buildBindingSet and
   * createAgent, which take its rootView, view, cookieStore, chrome and createPipeline.
   */
  public final ViewModule viewModule;

  /**
   * Source for ConfigFactory, ClockFactory and LabelFactory; the hand-built methods call
   * ConfigFactory.provide on it directly instead of using configProvider.
   */
  public final ContextModule contextModule;

  public Provider<Config> configProvider;

  /**
   * Raw-typed; this one storage provider is shared by cacheProvider and recordProvider.
   */
  public Provider storageProvider;

  public Provider<BoundListener<EventBusListener>> cacheProvider;

  public Provider<Report> reportProvider;

  public Provider<JSONObject> jsonProvider;

  public Provider<Client> clientProvider;

  public Provider<NetworkClient> networkProvider;

  public Provider<RetryPolicy> retryProvider;

  public Provider<Batch> batchProvider;

  public Provider<Set<BoundListener<EventBusListener>>> sinkSetProvider;

  public Provider<CookieStore> cookieProvider;

  public Provider<SessionStore> sessionStoreProvider;

  public Provider<BoundListener<EventBusListener>> sessionProvider;

  /**
   * Merged set of event bus listeners that EventBusFactory is built over.
   */
  public Provider<Set<BoundListener<EventBusListener>>> sessionSetProvider;

  public Provider<EventBus> eventBusProvider;

  public Provider<Clock> clockProvider;

  public Provider<View> viewProvider;

  public Provider<Scheduler> scheduleProvider;

  public Provider<BoundListener<EventSourceListener>> listenerProvider;

  public Provider<Set<BoundListener<EventSourceListener>>> listenerSetProvider;

  public Provider<EventSource> eventSourceProvider;

  public Provider<BoundListener<SettingsListener>> nodeProvider;

  public Provider<Set<BoundListener<SettingsListener>>> nodeSetProvider;

  public Provider<Settings> settingsProvider;

  public Provider<Payload> payloadProvider;

  public Provider<BoundListener<SessionInfoListener>> sourceProvider;

  public Provider<Bridge> bridgeProvider;

  public Provider<BoundListener<SessionInfoListener>> hookProvider;

  public Provider<Set<BoundListener<ScannerListener>>> hookSetProvider;

  public Provider<Scanner> scannerProvider;

  public Provider<BoundListener<SessionInfoListener>> sinkProvider;

  public Provider<BoundListener<SessionInfoListener>> observerProvider;

  public Provider<Set<BoundListener<SessionInfoListener>>> observerSetProvider;

  /**
   * Merged set of session info listeners behind sessionInfoProvider; it gathers parent, payload,
   * bridge, scanner, scheduler and batch listeners.
   */
  public Provider<Set<BoundListener<SessionInfoListener>>> allSinkSetProvider;

  public Provider<SessionInfo> sessionInfoProvider;

  public Provider<Fetcher> fetcherProvider;

  public Provider<BoundListener<RouteListener>> fetchProvider;

  public Provider<Set<BoundListener<RouteListener>>> fetchSetProvider;

  public Provider<Route> routeProvider;

  public Provider<BoundListener<BindingListener>> gadgetProvider;

  public Provider<Set<BoundListener<BindingListener>>> gadgetSetProvider;

  public Provider<Binding> bindingProvider;

  public Provider<DeviceInfo> deviceInfoProvider;

  public Provider<BoundListener<PipelineListener>> recordProvider;

  public Provider<DataHolder> dataProvider;

  public Provider<BoundListener<ads.api.internal.client.ModelListener>> entryProvider;

  public Provider<Set<BoundListener<ads.api.internal.client.ModelListener>>> entrySetProvider;

  public Provider<Model> modelProvider;

  public Provider<Set<BoundListener<ads.api.events.DataSourceListener>>> adapterSetProvider;

  public Provider<DataSource> dataSourceProvider;

  public Provider<BoundListener<InterceptListener>> interceptorProvider;

  public Provider<Set<BoundListener<InterceptListener>>> interceptorSetProvider;

  public Provider<InterceptHandler> handlerProvider;

  /**
   * Set built from deviceInfoProvider, added to queueSetBuilder as a collection.
   */
  public Provider<Set<BoundListener<PipelineListener>>> recordSetProvider;

  public Provider<BoundListener<PipelineListener>> recordSinkProvider;

  public Provider<BoundListener<PipelineListener>> batchSinkProvider;

  public Provider<BoundListener<PipelineListener>> queueProvider;

  /**
   * Merged pipeline listener set that PipelineFactory is built over.
   */
  public Provider<Set<BoundListener<PipelineListener>>> queueSetProvider;

  /**
   * Read only by appStateProvider; buildBindingSet builds its Pipeline without it.
   */
  public Provider<Pipeline> pipelineProvider;

  public Provider<String> labelProvider;

  public Provider<LabelPair> pairProvider;

  public Provider<AppState> appStateProvider;

  public Provider<RootViewHolder> rootViewProvider;

  public Provider<ChromeState> chromeProvider;

  /**
   * Starts as an empty ForwardingProvider and receives its UiStateFactory delegate later in
   * initialize.
   */
  public Provider<UiState> stateSource;

  /**
   * Raw-typed; built from UiControllerFactory and read only by coordinatorProvider.
   */
  public Provider uiControllerProvider;

  public Provider<Coordinator> coordinatorProvider;

  public Provider<Set<BoundListener<ClipboardListener>>> menuProvider;

  public Provider<ToolbarState> toolbarProvider;

  public Provider<DrawerState> drawerProvider;

  public Provider<BoundListener<ClipboardListener>> drawerEntryProvider;

  public Provider<Set<BoundListener<ClipboardListener>>> drawerSetProvider;

  public Provider<Set<BoundListener<ClipboardListener>>> actionSetProvider;

  public Provider<Clipboard> clipboardProvider;

  public Provider<Account> accountProvider;

  public Provider<ads.api.internal.Analytics> analyticsProvider;

  public Provider<BoundListener<LockListener>> shareProvider;

  public Provider<Set<BoundListener<LockListener>>> shareSetProvider;

  public Provider<Lock> lockProvider;

  /**
   * Built last; its factory takes thirteen providers that span most of the hubs above.
   */
  public Provider<SafeStore> safeStoreProvider;

  public MainComponent(
      ParentComponent parent,
      ContextModule contextModule,
      ViewModule viewModule,
      ExtrasModule extras) {
    this.parent = parent;
    this.viewModule = viewModule;
    this.contextModule = contextModule;
    initialize(contextModule, viewModule);
  }

  /**
   * Builds every provider field in dependency order. Each factory is handed the current value of
   * the fields it takes, and a field not yet assigned is still null, so any reordering must keep
   * each provider after every provider it takes. Unchecked warnings are suppressed because of the
   * raw Provider fields and the (Provider) casts on the holder instances.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ContextModule contextModule, final ViewModule viewModule) {
    // Built first and not wrapped by Scoped.provider; most factories below take it.
    this.configProvider = new ConfigFactory(contextModule);
    // Handed to both CacheFactory and RecordFactory, so it must come before cacheProvider and
    // recordProvider.
    this.storageProvider =
        Scoped.provider(new StorageFactory(parent.contextProvider, configProvider, parent.shared.storageBackendProvider));
    this.cacheProvider =
        Scoped.provider(new CacheFactory(dispatcher, storageProvider));
    // reportProvider feeds both retryProvider and batchProvider.
    this.reportProvider = Scoped.provider(new ReportFactory(parent.shared.reportSourceProvider));
    this.jsonProvider = Scoped.provider(new JsonFactory(configProvider));
    this.clientProvider =
        Scoped.provider(
            new ClientFactory(configProvider, parent.shared.environmentProvider, jsonProvider, ClientOptionsHolder.INSTANCE));
    this.networkProvider = Scoped.provider(new NetworkClientFactory(parent.applicationContextProvider, clientProvider));
    // Needs clientProvider and reportProvider, both built just above.
    this.retryProvider =
        Scoped.provider(new RetryPolicyFactory(clientProvider, reportProvider, (Provider) TimerHolder.INSTANCE));
    // batchProvider is later taken by sinkSetProvider, observerSetProvider, drawerSetProvider and
    // safeStoreProvider.
    this.batchProvider =
        Scoped.provider(
            BatchFactory.create(
                reportProvider,
                networkProvider,
                parent.shared.executorProvider,
                retryProvider,
                parent.shared.batchOptionsProvider));
    // sinkSetProvider, observerSetProvider and drawerSetProvider come from three different
    // factories that all receive the same batch, direct-executor and JSON providers.
    this.sinkSetProvider =
        Scoped.provider(
            new SinkSetFactory(batchProvider, (Provider) DirectExecutorHolder.INSTANCE, jsonProvider));
    // Unwrapped; cookieProvider feeds sessionStoreProvider, payloadProvider and
    // uiControllerProvider, while createAgent reads the cookie store from viewModule instead.
    this.cookieProvider = new CookieStoreFactory(viewModule);
    this.sessionStoreProvider = new SessionStoreFactory(cookieProvider);
    this.sessionProvider = new SessionListenerFactory(registry, sessionStoreProvider);
    // In every ProviderSets builder here, the two arguments equal the number of singles and the
    // number of collections added afterward; this one takes two singles and three collections, so
    // both counts must change together with the members.
    ProviderSetBuilder sessionSetBuilder = ProviderSets.builder(2, 3);
    sessionSetBuilder.collections.add(ParentComponent.eventBusListenerSetProvider(parent));
    sessionSetBuilder.collections.add(ParentComponent.extraEventBusListenerSetProvider(parent));
    sessionSetBuilder.singles.add(cacheProvider);
    sessionSetBuilder.collections.add(sinkSetProvider);
    sessionSetBuilder.singles.add(sessionProvider);
    this.sessionSetProvider = sessionSetBuilder.build();
    // sessionSetProvider is the only input to EventBusFactory, so every event bus listener comes
    // through that set.
    this.eventBusProvider = Scoped.provider(new EventBusFactory(sessionSetProvider));
    this.clockProvider = new ClockFactory(contextModule);
    this.viewProvider = new ViewFactory(viewModule);
    // The scheduler joins four merged sets through listenerProvider, nodeProvider,
    // observerProvider and queueProvider, so it is built before all four.
    this.scheduleProvider =
        Scoped.provider(
            SchedulerFactory.create(
                parent.applicationContextProvider,
                clockProvider,
                configProvider,
                ParentComponent.deviceStateProvider(parent),
                viewProvider,
                parent.shared.schedulerOptionsProvider));
    this.listenerProvider =
        new EventSourceListenerFactory(scheduleProvider, (Provider) DirectExecutorHolder.INSTANCE);
    // Two singles, the parent's primary listener and listenerProvider, plus two parent sets.
    ProviderSetBuilder listenerSetBuilder = ProviderSets.builder(2, 2);
    listenerSetBuilder.singles.add(parent.primaryEventSourceListenerProvider);
    listenerSetBuilder.collections.add(parent.eventSourceListenerSetProvider);
    listenerSetBuilder.collections.add(parent.extraEventSourceListenerSetProvider);
    listenerSetBuilder.singles.add(listenerProvider);
    this.listenerSetProvider = listenerSetBuilder.build();
    // eventSourceProvider is later read by dataProvider, safeStoreProvider and both payload
    // methods.
    this.eventSourceProvider = Scoped.provider(new EventSourceFactory(listenerSetProvider));
    this.nodeProvider = new SettingsListenerFactory(scheduleProvider, (Provider) DirectExecutorHolder.INSTANCE);
    // Three singles, two from the parent plus nodeProvider, and two parent sets.
    ProviderSetBuilder nodeSetBuilder = ProviderSets.builder(3, 2);
    nodeSetBuilder.singles.add(parent.primarySettingsListenerProvider);
    nodeSetBuilder.singles.add(parent.secondarySettingsListenerProvider);
    nodeSetBuilder.collections.add(parent.settingsListenerSetProvider);
    nodeSetBuilder.collections.add(parent.extraSettingsListenerSetProvider);
    nodeSetBuilder.singles.add(nodeProvider);
    this.nodeSetProvider = nodeSetBuilder.build();
    // The same settings provider backs getSettings, both payload methods and safeStoreProvider.
    this.settingsProvider = Scoped.provider(new SettingsFactory(nodeSetProvider));
    // payloadProvider backs sourceProvider and recordSinkProvider, and buildBindingSet also binds
    // its result directly.
    this.payloadProvider =
        Scoped.provider(
            new PayloadFactory(parent.applicationContextProvider, cookieProvider, configProvider, parent.shared.environmentProvider));
    this.sourceProvider = new PayloadSessionListenerFactory(viewModule, payloadProvider);
    // bridgeProvider backs both hookProvider and interceptorProvider.
    this.bridgeProvider =
        Scoped.provider(
            new BridgeFactory(
                parent.bridgeHostProvider, parent.shared.bridgeConfigProvider, configProvider, parent.applicationContextProvider));
    this.hookProvider =
        Scoped.provider(new BridgeSessionListenerFactory(bridgeProvider, (Provider) DirectExecutorHolder.INSTANCE));
    // Holds no local member, only the parent's scanner listener set, which gives zero singles and
    // one collection.
    ProviderSetBuilder hookSetBuilder = ProviderSets.builder(0, 1);
    hookSetBuilder.collections.add(parent.scannerListenerSetProvider);
    this.hookSetProvider = hookSetBuilder.build();
    // scannerProvider is shared by sinkProvider and gadgetProvider.
    this.scannerProvider =
        Scoped.provider(new ScannerFactory(hookSetProvider, configProvider));
    this.sinkProvider = new ScannerSessionListenerFactory(scannerProvider, (Provider) DirectExecutorHolder.INSTANCE);
    this.observerProvider =
        new SchedulerSessionListenerFactory(scheduleProvider, (Provider) DirectExecutorHolder.INSTANCE);
    this.observerSetProvider =
        Scoped.provider(
            new BatchSessionListenerSetFactory(batchProvider, (Provider) DirectExecutorHolder.INSTANCE, jsonProvider));
    // Six singles (two from the parent plus sourceProvider, hookProvider, sinkProvider and
    // observerProvider) and three collections.
    ProviderSetBuilder allSinkSetBuilder = ProviderSets.builder(6, 3);
    allSinkSetBuilder.singles.add(parent.primarySessionInfoListenerProvider);
    allSinkSetBuilder.singles.add(parent.secondarySessionInfoListenerProvider);
    allSinkSetBuilder.collections.add(parent.sessionInfoListenerSetProvider);
    allSinkSetBuilder.collections.add(parent.extraSessionInfoListenerSetProvider);
    allSinkSetBuilder.singles.add(sourceProvider);
    allSinkSetBuilder.singles.add(hookProvider);
    allSinkSetBuilder.singles.add(sinkProvider);
    allSinkSetBuilder.singles.add(observerProvider);
    allSinkSetBuilder.collections.add(observerSetProvider);
    this.allSinkSetProvider = allSinkSetBuilder.build();
    // sessionInfoProvider must exist before deviceInfoProvider, which takes it.
    this.sessionInfoProvider = Scoped.provider(new SessionInfoFactory(allSinkSetProvider));
    this.fetcherProvider =
        Scoped.provider(new FetcherFactory(configProvider, ParentComponent.deviceStateProvider(parent)));
    this.fetchProvider = new RouteListenerFactory(fetcherProvider, (Provider) DirectExecutorHolder.INSTANCE);
    ProviderSetBuilder fetchSetBuilder = ProviderSets.builder(1, 1);
    fetchSetBuilder.collections.add(parent.routeListenerSetProvider);
    fetchSetBuilder.singles.add(fetchProvider);
    this.fetchSetProvider = fetchSetBuilder.build();
    // routeProvider is read both by uiControllerProvider and, through get, by createAgent.
    this.routeProvider = Scoped.provider(new RouteFactory(fetchSetProvider));
    this.gadgetProvider = BindingListenerFactory.create(scannerProvider, (Provider) DirectExecutorHolder.INSTANCE);
    ProviderSetBuilder gadgetSetBuilder = ProviderSets.builder(1, 1);
    gadgetSetBuilder.collections.add(parent.bindingListenerSetProvider);
    gadgetSetBuilder.singles.add(gadgetProvider);
    this.gadgetSetProvider = gadgetSetBuilder.build();
    // bindingProvider is built here because deviceInfoProvider, next, needs it.
    this.bindingProvider = Scoped.provider(BindingFactory.create(gadgetSetProvider));
    // Needs sessionInfoProvider and bindingProvider, which is why the session info and binding
    // chains come first.
    this.deviceInfoProvider =
        Scoped.provider(
            DeviceInfoFactory.create(configProvider, sessionInfoProvider, bindingProvider));
    // recordProvider shares dispatcher and storageProvider with cacheProvider, but it joins the
    // pipeline set instead of the event bus set.
    this.recordProvider =
        Scoped.provider(new RecordFactory(dispatcher, storageProvider));
    this.dataProvider = Scoped.provider(new DataHolderFactory(eventSourceProvider));
    this.entryProvider =
        new ModelListenerFactory(dispatcher, dataProvider);
    ProviderSetBuilder entrySetBuilder = ProviderSets.builder(1, 1);
    entrySetBuilder.collections.add(parent.modelListenerSetProvider);
    entrySetBuilder.singles.add(entryProvider);
    this.entrySetProvider = entrySetBuilder.build();
    // modelProvider is read by safeStoreProvider and both payload methods.
    this.modelProvider = Scoped.provider(new ModelFactory(entrySetProvider));
    // Only the parent's data source listener set, with no local single.
    ProviderSetBuilder adapterSetBuilder = ProviderSets.builder(0, 1);
    adapterSetBuilder.collections.add(parent.dataSourceListenerSetProvider);
    this.adapterSetProvider = adapterSetBuilder.build();
    this.dataSourceProvider =
        Scoped.provider(new DataSourceFactory(adapterSetProvider));
    this.interceptorProvider =
        Scoped.provider(new InterceptListenerFactory(bridgeProvider, (Provider) DirectExecutorHolder.INSTANCE));
    // Only the local interceptorProvider and no parent set: one single and zero collections.
    ProviderSetBuilder interceptorSetBuilder = ProviderSets.builder(1, 0);
    interceptorSetBuilder.singles.add(interceptorProvider);
    this.interceptorSetProvider = interceptorSetBuilder.build();
    this.handlerProvider =
        Scoped.provider(new InterceptHandlerFactory(interceptorSetProvider));
    // A whole set built from deviceInfoProvider, so queueSetBuilder adds it as a collection.
    this.recordSetProvider =
        new DeviceInfoListenerSetFactory(viewModule, deviceInfoProvider);
    this.recordSinkProvider =
        new PayloadListenerFactory(viewModule, payloadProvider);
    this.batchSinkProvider =
        new BatchSinkFactory(
            viewModule,
            parent.contextProvider,
            parent.shared.environmentProvider,
            configProvider,
            parent.appInfoProvider);
    this.queueProvider =
        new QueueFactory(scheduleProvider, (Provider) DirectExecutorHolder.INSTANCE);
    // Eight singles and four collections: the parent's four pipeline listeners and three pipeline
    // sets, then recordSetProvider, recordSinkProvider, batchSinkProvider, recordProvider and
    // queueProvider; buildBindingSet follows this same order by hand.
    ProviderSetBuilder queueSetBuilder = ProviderSets.builder(8, 4);
    queueSetBuilder.singles.add(parent.primaryPipelineListenerProvider);
    queueSetBuilder.singles.add(parent.secondaryPipelineListenerProvider);
    queueSetBuilder.singles.add(parent.tertiaryPipelineListenerProvider);
    queueSetBuilder.collections.add(ParentComponent.pipelineListenerSetProvider(parent));
    queueSetBuilder.collections.add(ParentComponent.secondaryPipelineListenerSetProvider(parent));
    queueSetBuilder.collections.add(ParentComponent.tertiaryPipelineListenerSetProvider(parent));
    queueSetBuilder.singles.add(parent.extraPipelineListenerProvider);
    queueSetBuilder.collections.add(recordSetProvider);
    queueSetBuilder.singles.add(recordSinkProvider);
    queueSetBuilder.singles.add(batchSinkProvider);
    queueSetBuilder.singles.add(recordProvider);
    queueSetBuilder.singles.add(queueProvider);
    this.queueSetProvider = queueSetBuilder.build();
    // Unwrapped, and read only by appStateProvider.
    this.pipelineProvider =
        new PipelineFactory(viewModule, queueSetProvider);
    this.labelProvider = new LabelFactory(contextModule);
    this.pairProvider =
        new LabelPairFactory(configProvider, labelProvider);
    // createAgent builds its own AppState from the same kinds of inputs instead of calling this
    // provider.
    this.appStateProvider =
        AppStateFactory.create(
            clockProvider,
            configProvider,
            eventBusProvider,
            pipelineProvider,
            ParentComponent.appStateOptionsProvider(parent),
            pairProvider);
    this.rootViewProvider = new RootViewFactory(viewModule);
    this.chromeProvider = new ChromeFactory(viewModule);
    // uiControllerProvider takes the UI state, UiStateFactory takes coordinatorProvider, and
    // coordinatorProvider takes uiControllerProvider; this empty forwarder lets that cycle be
    // built, and nothing in initialize calls get on it before setDelegate runs.
    this.stateSource = new ForwardingProvider<>();
    this.uiControllerProvider =
        new UiControllerFactory(
            appStateProvider,
            parent.contextProvider,
            rootViewProvider,
            viewProvider,
            cookieProvider,
            chromeProvider,
            parent.screenMetricsProvider,
            routeProvider,
            stateSource,
            parent.shared.executorProvider);
    this.coordinatorProvider = new CoordinatorFactory(viewModule, uiControllerProvider);
    // The UI state provider is created first and wired to its factory once the coordinator exists.
    ForwardingProvider.setDelegate(
        stateSource,
        new UiStateFactory(parent.contextProvider, parent.displayInfoProvider, parent.appInfoProvider, coordinatorProvider));
    // menuProvider is a listener set built from deviceInfoProvider, so actionSetBuilder adds it as
    // a collection.
    this.menuProvider = new MenuListenerSetFactory(viewModule, deviceInfoProvider);
    this.toolbarProvider =
        new ToolbarFactory(viewModule, parent.applicationContextProvider, parent.appInfoProvider);
    // drawerProvider wraps toolbarProvider and feeds drawerEntryProvider.
    this.drawerProvider = Scoped.provider(new DrawerFactory(toolbarProvider));
    this.drawerEntryProvider =
        new DrawerEntryFactory(viewModule, drawerProvider, (Provider) DirectExecutorHolder.INSTANCE);
    this.drawerSetProvider =
        Scoped.provider(
            new DrawerListenerSetFactory(batchProvider, (Provider) DirectExecutorHolder.INSTANCE, jsonProvider));
    // One single, drawerEntryProvider, and three collections.
    ProviderSetBuilder actionSetBuilder = ProviderSets.builder(1, 3);
    actionSetBuilder.collections.add(parent.clipboardListenerSetProvider);
    actionSetBuilder.collections.add(menuProvider);
    actionSetBuilder.singles.add(drawerEntryProvider);
    actionSetBuilder.collections.add(drawerSetProvider);
    this.actionSetProvider = actionSetBuilder.build();
    this.clipboardProvider =
        Scoped.provider(
            new ClipboardFactory(parent.contextProvider, actionSetProvider, configProvider));
    // accountProvider is needed by analyticsProvider and safeStoreProvider, so it is built before
    // both.
    this.accountProvider =
        Scoped.provider(
            AccountFactory.create(
                sessionTracker,
                parent.contextProvider,
                parent.shared.environmentProvider,
                configProvider,
                parent.shared.accountOptionsProvider));
    this.analyticsProvider =
        Scoped.provider(new AnalyticsFactory(eventHub, parent.contextProvider, accountProvider));
    this.shareProvider = new ShareListenerFactory(viewModule, parent.shareTargetProvider);
    ProviderSetBuilder shareSetBuilder = ProviderSets.builder(1, 1);
    shareSetBuilder.collections.add(parent.lockListenerSetProvider);
    shareSetBuilder.singles.add(shareProvider);
    this.shareSetProvider = shareSetBuilder.build();
    // lockProvider is built over shareSetProvider and is the last input safeStoreProvider needs.
    this.lockProvider = Scoped.provider(new LockFactory(shareSetProvider));
    // Built last because it takes settings, event source, model, clipboard, batch, analytics,
    // event bus, account and lock providers, all created above.
    this.safeStoreProvider =
        Scoped.provider(
            SafeStoreFactory.create(
                settingsProvider,
                eventSourceProvider,
                parent.preferencesProvider,
                modelProvider,
                parent.trackerStateProvider,
                parent.shared.executorProvider,
                clipboardProvider,
                batchProvider,
                analyticsProvider,
                eventBusProvider,
                accountProvider,
                parent.shared.schedulerOptionsProvider,
                lockProvider));
  }

  @Override
  public final EventBus getEventBus() {
    // The bus returned here was built over sessionSetProvider.
    return eventBusProvider.get();
  }

  @Override
  public final Settings getSettings() {
    // The settings object returned here was built over nodeSetProvider.
    return settingsProvider.get();
  }

  @Override
  public final SessionInfo getSessionInfo() {
    // The session info returned here was built over allSinkSetProvider.
    return sessionInfoProvider.get();
  }

  /**
   * Assembles a Pipeline on every call without pipelineProvider: it gathers listener objects in a
   * ListenerSetBuilder and hands the built set to viewModule.createPipeline. The 12 passed to the
   * builder equals the eight add calls plus the four addAll calls below.
   */
  public final Pipeline buildBindingSet() {
    ViewModule module = viewModule;
    ListenerSetBuilder builder = ListenerSets.builder(12);
    builder.add(parent.primaryPipelineListenerProvider.get());
    builder.add(parent.secondaryPipelineListenerProvider.get());
    builder.add(parent.tertiaryPipelineListenerProvider.get());
    // Bridge listeners built from the parent's bridge client with a direct executor.
    Set bridgeListeners = BridgeListeners.create(parent.bridgeClientProvider.get(), DirectExecutorFactory.provide());
    EventLogger.checkNotNull(bridgeListeners, "Cannot return null from a non-@Nullable @Provides method");
    builder.addAll(bridgeListeners);
    // Reads the parent module's pipelineListeners field directly instead of going through a
    // provider.
    Set<BoundListener<PipelineListener>> pipelineListeners = parent.parentModule.pipelineListeners;
    EventLogger.checkNotNull(pipelineListeners, "Cannot return null from a non-@Nullable @Provides method");
    builder.addAll(pipelineListeners);
    Set emptyListeners = Collections.emptySet();
    EventLogger.checkNotNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
    builder.addAll(emptyListeners);
    builder.add(parent.extraPipelineListenerProvider.get());
    // Each BoundListener pairs a listener with the executor named beside it: device info and the
    // batch sink use AdExecutors.PRIMARY, the payload uses SECONDARY, and the scheduler uses a
    // direct executor.
    DeviceInfo deviceInfo = deviceInfoProvider.get();
    Set deviceInfoListeners = Collections.singleton(new BoundListener<>(deviceInfo, AdExecutors.PRIMARY));
    EventLogger.checkNotNull(deviceInfoListeners, "Cannot return null from a non-@Nullable @Provides method");
    builder.addAll(deviceInfoListeners);
    Payload payload = payloadProvider.get();
    BoundListener payloadListener = new BoundListener<>(payload, AdExecutors.SECONDARY);
    EventLogger.checkNotNull(payloadListener, "Cannot return null from a non-@Nullable @Provides method");
    builder.add(payloadListener);
    // Builds a new BatchSink from the context, environment, config and app info taken straight
    // from their modules, in place of batchSinkProvider.
    Context context = parent.contextProvider.get();
    Environment environment = EnvironmentFactory.provide(parent.shared.environmentModule);
    Config config = ConfigFactory.provide(contextModule);
    AppInfo appInfo = AppInfoFactory.provide(parent.appInfoModule);
    BoundListener batchSinkListener = new BoundListener<>(new BatchSink(context, environment, config, appInfo), AdExecutors.PRIMARY);
    EventLogger.checkNotNull(batchSinkListener, "Cannot return null from a non-@Nullable @Provides method");
    builder.add(batchSinkListener);
    // recordProvider already yields a BoundListener, so it is added as is.
    builder.add(recordProvider.get());
    Scheduler scheduler = scheduleProvider.get();
    ListeningExecutor executor = DirectExecutorFactory.provide();
    BoundListener schedulerListener = new BoundListener<>(scheduler, executor);
    EventLogger.checkNotNull(schedulerListener, "Cannot return null from a non-@Nullable @Provides method");
    builder.add(schedulerListener);
    // The builder's set becomes the Pipeline through viewModule, the same module PipelineFactory
    // is given.
    Pipeline pipeline = module.createPipeline(builder.build());
    EventLogger.checkNotNull(pipeline, "Cannot return null from a non-@Nullable @Provides method");
    return pipeline;
  }

  /**
   * Takes the same eight arguments in the same order as createPayload, and only the result type
   * differs; each call runs buildBindingSet again for the pipeline argument, while the rest come
   * from providers.
   */
  @Override
  public final FallbackPayload createFallbackPayload() {
    return new FallbackPayload(
        settingsProvider.get(),
        sessionInfoProvider.get(),
        eventSourceProvider.get(),
        buildBindingSet(),
        parent.trackerStateProvider.get(),
        modelProvider.get(),
        dataSourceProvider.get(),
        handlerProvider.get());
  }

  /**
   * Its argument list matches createFallbackPayload's, including the buildBindingSet call.
   */
  @Override
  public final RenderPayload createPayload() {
    return new RenderPayload(
        settingsProvider.get(),
        sessionInfoProvider.get(),
        eventSourceProvider.get(),
        buildBindingSet(),
        parent.trackerStateProvider.get(),
        modelProvider.get(),
        dataSourceProvider.get(),
        handlerProvider.get());
  }

  @Override
  public final SafeStore getSafeStore() {
    // safeStoreProvider was built last in initialize.
    return safeStoreProvider.get();
  }

  /**
   * Builds the UI controller by hand instead of through coordinatorProvider: it creates an
   * AppState, reads the root view, view, cookie store and chrome straight from viewModule, then
   * passes them to UiControllerFactory.create with the parent's node source, the current route and
   * a lazy wrapper over stateSource.
   */
  @Override
  public final Coordinator createAgent() {
    // Gets its Pipeline from a buildBindingSet call and its option from
    // parentModule.appStateOption, whereas appStateProvider uses pipelineProvider and
    // appStateOptionsProvider.
    AppState appState =
        new AppState(ClockFactory.provide(contextModule),
            ConfigFactory.provide(contextModule),
            eventBusProvider.get(),
            buildBindingSet(),
            parent.parentModule.appStateOption,
            new LabelPair(ConfigFactory.provide(contextModule),
                LabelFactory.provide(contextModule)));
    Context context = parent.contextProvider.get();
    RootViewHolder rootView = viewModule.rootView;
    EventLogger.checkNotNull(rootView, "Cannot return null from a non-@Nullable @Provides method");
    View view = viewModule.view;
    EventLogger.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    ViewModule module = viewModule;
    CookieStore cookieStore = module.cookieStore;
    ChromeState chrome = module.chrome;
    EventLogger.checkNotNull(chrome, "Cannot return null from a non-@Nullable @Provides method");
    UiController controller =
        UiControllerFactory.create(
            appState,
            context,
            rootView,
            view,
            cookieStore,
            chrome,
            ProviderAdapters.of(parent.nodeSource),
            routeProvider.get(),
            Scoped.lazy(stateSource),
            parent.shared.executorProvider.get());
    EventLogger.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    // The UiController is returned as the Coordinator this method declares.
    return controller;
  }
}
