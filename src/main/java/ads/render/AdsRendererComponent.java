/*
 * Wires the object graph for loading and rendering ads. The constructor stores the modules it
 * receives and builds provider fields from them and from bindings on the root component. adLoader
 * then takes instances from those providers, and builds some pieces itself, to assemble an
 * AdLoader. That loader is made from pre-render and post-render stages, message handlers, a render
 * pipeline, a service stage and request info backed by a signal aggregator over 28 sources.
 * newRequestComponent hands this component to a per-request child, and two static getters expose
 * providers to other classes.
 */
package ads.render;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import ads.api.callbacks.CallbackListener;
import ads.api.client.ClientListener;
import ads.api.events.AppEventListener;
import ads.api.playback.PlaybackListener;
import ads.common.util.EventLogger;
import common.helpers.MapPuts;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only adLoader and newRequestComponent override BaseComponent. Everything else is wiring done
 * once in the constructor and held in public fields, so other classes can reach any binding
 * directly.
 */
public final class AdsRendererComponent extends BaseComponent {
    /**
     * The root component whose provider fields (dataSource, clock, sdkInfo, executors, caches,
     * configs and others) feed many factories here. adLoader reads the same fields again at call
     * time, so both paths see the root's bindings.
     */
    public final RootComponent app10Component;
    /**
     * These modules are kept as fields because code after construction reads them. For example,
     * adLoader passes contextModule to RequestParamsFactory.provide and reads its extras and
     * slotId, and it hands sessionModule and requestModule straight to signal sources.
     * runtimeConfig feeds the runtime close, impression, error and show listener factories.
     */
    public final RuntimeConfig runtimeConfig;
    public final FrameworkModule frameworkModule;
    public final ContextModule contextModule;
    public final DeviceModule deviceModule;
    public final ExecutorModule executorModule;
    public final SessionModule sessionModule;
    public final RequestModule requestModule;
    public final ThreadModule threadModule;
    /**
     * The constructor assigns the provider fields in dependency order. Each factory receives a
     * field's value at the moment the factory is constructed, so if an assignment moved below a
     * factory that uses it, that factory would capture null.
     */
    public Provider<String> slotIdProvider;
    public Provider<DeviceHolder> deviceHolderProvider;
    public Provider<Context> deviceContextProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<UserAgent> userAgentProvider;
    public Provider<ListenerPair<AdEventListener>> userAgentAdEventProvider;
    public Provider<String> packageNameProvider;
    public Provider<String> defaultStringProvider;
    public Provider<SignalsProvider> signalsProvider;
    public Provider<SessionModule> sessionModuleProvider;
    public Provider<SignalsClient> clientProvider;
    public Provider<ListenerPair<AdEventListener>> clientAdEventProvider;
    public Provider<ActivityState> activityStateProvider;
    public Provider<ActivityMonitor> activityMonitorProvider;
    public Provider<ListenerPair<AdEventListener>> activityAdEventProvider;
    public Provider<ViewTracker> viewTrackerProvider;
    public Provider<Set<ListenerPair<AdEventListener>>> viewTrackerAdEventsProvider;
    public Provider<Set<ListenerPair<AdEventListener>>> threadAdEventsProvider;
    public Provider<TaskLabel> signalsTaskLabelProvider;
    public Provider<TaskLabel> rendererTaskLabelProvider;
    public Provider<Map<TaskType, TaskLabel>> taskLabelsProvider;
    public Provider<TaskLabeler> taskLabelerProvider;
    public Provider<Set<ListenerPair<TaskListener>>> taskLabelerListenersProvider;
    /**
     * Raw Provider type. It holds the one-element set of activity checks that the activity task
     * recorder consumes.
     */
    public Provider activityChecksProvider;
    public Provider<ActivityTaskRecorder> activityTaskRecorderProvider;
    public Provider<ListenerPair<TaskListener>> activityTaskListenerProvider;
    public Provider<Set<ListenerPair<TaskListener>>> viewTrackerTaskListenersProvider;
    public Provider<TimingStore> timingStoreProvider;
    public Provider<TimingRecorder> timingRecorderProvider;
    public Provider<ListenerPair<TaskListener>> timingTaskListenerProvider;
    public Provider<Set<ListenerPair<TaskListener>>> taskListenersProvider;
    /**
     * Raw Provider type. It wraps the combined task listener set for the task monitor.
     */
    public Provider taskListenerSetProvider;
    public Provider<TaskMonitor> taskMonitorProvider;
    public Provider<Context> moduleContextProvider;
    public Provider<ApplicationInfo> applicationInfoProvider;
    public Provider<PackageInfo> packageInfoProvider;
    public Provider<PendingValue<String>> pendingContextValueProvider;
    public Provider<DeviceSettings> deviceSettingsProvider;
    public Provider<RequestParams> requestParamsProvider;
    public Provider<DeviceSnapshot> deviceSnapshotProvider;
    public Provider<RuntimeState> runtimeStateProvider;
    public Provider<String> sessionIdProvider;
    public Provider<SessionSignalSource> sessionSignalSourceProvider;
    public Provider<CachedSignalSource> cachedSignalSourceProvider;
    public Provider<RequestParamsSignalSource> requestParamsSignalSourceProvider;
    public Provider<Set<String>> featureNamesProvider;
    public Provider<CapabilitySignalSource> capabilitySignalSourceProvider;
    public Provider<ContextSignalSource> contextSignalSourceProvider;
    /**
     * Raw Provider type. It holds the feature signal source built over the shared feature name
     * set.
     */
    public Provider featureSignalSourceProvider;
    public Provider<Bundle> extrasProvider;
    public Provider<ExtrasSignalSource> extrasSignalSourceProvider;
    public Provider<DeviceSignalSource> deviceSignalSourceProvider;
    public Provider<PackageSignalSource> packageSignalSourceProvider;
    public Provider<SlotSignalSource> slotSignalSourceProvider;
    public Provider<SessionModuleSignalSource> sessionModuleSignalSourceProvider;
    public Provider<ParamsSignalSource> paramsSignalSourceProvider;
    public Provider<DisplaySignalSource> displaySignalSourceProvider;
    public Provider<PendingValue<String>> pendingIdProvider;
    public Provider<PendingSignalSource> pendingSignalSourceProvider;
    public Provider<ConfigSignalSource> configSignalSourceProvider;
    public Provider<NetworkSignalSource> networkSignalSourceProvider;
    public Provider<LocaleSignalSource> localeSignalSourceProvider;
    public Provider<ServiceSignalSource> serviceSignalSourceProvider;
    public Provider<TimeSignalSource> timeSignalSourceProvider;
    public Provider<StorageSignalSource> storageSignalSourceProvider;
    public Provider<CacheSignalSource> cacheSignalSourceProvider;
    public Provider<SignalStore> signalStoreProvider;
    public Provider<ScheduledSignalSource> scheduledSignalSourceProvider;
    public Provider<TimedSignalSource> timedSignalSourceProvider;
    public Provider<InputSignalSource> inputSignalSourceProvider;
    public Provider<RequestModule> requestModuleProvider;
    public Provider<RequestModuleSignalSource> requestModuleSignalSourceProvider;
    public Provider<DefaultStringSignalSource> defaultStringSignalSourceProvider;
    public Provider<Set<SignalSource<? extends Signal<Bundle>>>> signalSourcesProvider;
    public Provider<SignalAggregator<Bundle>> signalAggregatorProvider;
    public Provider<AdRequestInfo> adRequestInfoProvider;
    public Provider<RenderCache> renderCacheProvider;
    public Provider<RenderCacheLoader> renderCacheLoaderProvider;
    public Provider<RenderPreloader> renderPreloaderProvider;
    public Provider<RenderPreloadManager> renderPreloadManagerProvider;
    public Provider<ListenerPair<AdEventListener>> preloadAdEventProvider;
    public Provider<Set<ListenerPair<AdEventListener>>> adEventListenersProvider;
    public Provider<AdEventEmitter> adEventEmitterProvider;
    public Provider<ListenerPair<ClickListener>> clientClickProvider;
    public Provider<ExtraClickTracker> extraClickTrackerProvider;
    public Provider<ListenerPair<ClickListener>> extraClickProvider;
    public Provider<ListenerPair<ClickListener>> activityClickProvider;
    /**
     * Raw Provider type. It holds the service helper behind the service click listener.
     */
    public Provider serviceHelperProvider;
    public Provider<ListenerPair<ClickListener>> serviceClickProvider;
    public Provider<PlatformHelper> platformHelperProvider;
    public Provider<ContentUrlOptedOutSettingHandler> contentUrlOptedOutProvider;
    public Provider<RenderTimer> renderTimerProvider;
    public Provider<RequestFlags> requestFlagsProvider;
    public Provider<RenderReporter> renderReporterProvider;
    /**
     * Holds this component itself, so the adapter loaders and renderers built below can reach the
     * whole graph from inside their factories.
     */
    public Provider<BaseComponent> componentProvider;
    public Provider<RtbAdapterLoader> rtbAdapterLoaderProvider;
    public Provider<SignalStoreReader> signalStoreReaderProvider;
    public Provider<AdRenderer<RenderedAd>> rtbRendererInterstitialProvider;
    public Provider<ThirdPartyAdapterLoader> thirdPartyAdapterLoaderProvider;
    public Provider<MediationRenderer<RenderedAd, MediationAdapter, MediationCallback>> thirdPartyRendererProvider;
    public Provider<OverlayConfig> overlayConfigProvider;
    public Provider<FirstPartyLoader> firstPartyLoaderProvider;
    public Provider<FirstPartyRenderer> firstPartyRendererProvider;
    public Provider<CustomRenderHost> customRenderHostProvider;
    public Provider<CustomRenderLoader> customRenderLoaderProvider;
    public Provider<CustomRenderer<RenderedAd>> customRendererProvider;
    public Provider<CustomTabsRenderer> customTabsRendererProvider;
    public Provider<ContextModule.Callback> contextCallbackProvider;
    public Provider<PermissionModule> permissionModuleProvider;
    public Provider<ThreadModule> threadModuleProvider;
    public Provider<RecursiveRenderer> recursiveRendererProvider;
    /**
     * Renderers keyed by six string names. The registry is built over this map, so a renderer can
     * be found only under the exact key given when the map is filled.
     */
    public Provider<Map<String, AdRenderer<RenderedAd>>> renderersProvider;
    public Provider<RendererRegistry<RenderedAd>> rendererRegistryProvider;
    public Provider<ListenerPair<LoadListener>> clientLoadProvider;
    public Provider<Set<ListenerPair<LoadListener>>> loadListenersProvider;
    public Provider<LoadEmitter> loadEmitterProvider;
    public Provider<Set<ListenerPair<OpenListener>>> viewTrackerOpenProvider;
    public Provider<Set<ListenerPair<OpenListener>>> threadOpenProvider;
    public Provider<ListenerPair<CloseListener>> runtimeCloseProvider;
    public Provider<Set<ListenerPair<CloseListener>>> viewTrackerCloseProvider;
    public Provider<Set<ListenerPair<CloseListener>>> threadCloseProvider;
    public Provider<DismissTracker> dismissTrackerProvider;
    public Provider<ListenerPair<CloseListener>> dismissCloseProvider;
    public Provider<ListenerPair<ImpressionListener>> runtimeImpressionProvider;
    public Provider<ListenerPair<ImpressionListener>> clientImpressionProvider;
    public Provider<Set<ListenerPair<ImpressionListener>>> viewTrackerImpressionProvider;
    public Provider<Set<ListenerPair<ImpressionListener>>> threadImpressionProvider;
    public Provider<Set<ListenerPair<LeaveListener>>> threadLeaveProvider;
    public Provider<ListenerPair<ErrorListener>> runtimeErrorProvider;
    public Provider<ListenerPair<ErrorListener>> clientErrorProvider;
    public Provider<Set<ListenerPair<ErrorListener>>> viewTrackerErrorProvider;
    public Provider<Set<ListenerPair<ErrorListener>>> threadErrorProvider;
    public Provider<Set<ListenerPair<ResumeListener>>> threadResumeProvider;
    public Provider<ListenerPair<ShowListener>> runtimeShowProvider;
    public Provider<ListenerPair<ShowListener>> clientShowProvider;
    public Provider<ListenerPair<ShowListener>> activityShowProvider;
    public Provider<Set<ListenerPair<ShowListener>>> viewTrackerShowProvider;
    public Provider<Set<ListenerPair<ShowListener>>> threadShowProvider;
    public Provider<Set<ListenerPair<ShowListener>>> threadExtraShowProvider;
    public Provider<ListenerPair<ShowListener>> preloadShowProvider;
    public Provider<Set<ListenerPair<AppEventListener>>> viewTrackerAppEventProvider;
    public Provider<Set<ListenerPair<AppEventListener>>> threadAppEventProvider;
    public Provider<Set<ListenerPair<AppEventListener>>> appEventListenersProvider;
    public Provider<AppEventEmitter> appEventEmitterProvider;
    public Provider<Set<ListenerPair<ClientListener>>> threadClientListenersProvider;
    public Provider<Set<ListenerPair<CallbackListener>>> threadCallbackListenersProvider;
    public Provider<Set<ListenerPair<PlaybackListener>>> threadPlaybackProvider;
    public Provider<Set<ListenerPair<PlaybackListener>>> playbackListenersProvider;
    public Provider<PlaybackEmitter> playbackEmitterProvider;
    public Provider<Set<ListenerPair<PauseListener>>> threadPauseProvider;
    public Provider<Set<ListenerPair<DestroyListener>>> threadDestroyProvider;

    /**
     * settingsModule, extraModule and permissionModule are consumed only inside this constructor
     * and are not stored. The modules assigned to fields stay reachable after construction.
     */
    public AdsRendererComponent(RootComponent rootComponent, RuntimeConfig runtimeConfig, SettingsModule settingsModule, ExtraModule extraModule, FrameworkModule frameworkModule, ThreadModule threadModule, ContextModule contextModule, DeviceModule deviceModule, PermissionModule permissionModule, ExecutorModule executorModule, SessionModule sessionModule, RequestModule requestModule, SourceModule sourceModule) {
        this.app10Component = rootComponent;
        this.runtimeConfig = runtimeConfig;
        this.frameworkModule = frameworkModule;
        this.contextModule = contextModule;
        this.deviceModule = deviceModule;
        this.executorModule = executorModule;
        this.sessionModule = sessionModule;
        this.requestModule = requestModule;
        this.threadModule = threadModule;
        // Slot id from contextModule. The device holder and the slot signal source both depend on
        // it, so it must be assigned before either of them.
        this.slotIdProvider = new SlotIdFactory(contextModule);
        // The device holder is built from deviceModule, the root's dataSource and the slot id, and
        // it is wrapped in DoubleCheck. The device context, device info, device settings,
        // getAppContext and getDeviceSettings all resolve through this one holder.
        this.deviceHolderProvider = DoubleCheck.provider(new DeviceHolderFactory(deviceModule, this.app10Component.dataSource, this.slotIdProvider));
        this.deviceContextProvider = new AppContextFactory(deviceModule, this.deviceHolderProvider);
        this.deviceInfoProvider = new DeviceInfoFactory(deviceModule, this.deviceHolderProvider);
        // The user agent is derived from the device context and the device info. It then feeds
        // both the user-agent ad event listener and the session signal source.
        this.userAgentProvider = DoubleCheck.provider(new UserAgentFactory(this.deviceContextProvider, this.deviceInfoProvider));
        this.userAgentAdEventProvider = new UserAgentAdEventFactory(settingsModule, this.userAgentProvider);
        this.packageNameProvider = new PackageNameFactory(this.deviceContextProvider);
        this.defaultStringProvider = DoubleCheck.provider(DefaultStringFactory.INSTANCE);
        // Built through a create method from the root's appContext and sdkInfo, the package name,
        // ThreadCompat and the default string. The signals client, the task labeler and the
        // first-party loader all read it.
        this.signalsProvider = DoubleCheck.provider(SignalsFactory.create(this.app10Component.appContext, this.packageNameProvider, this.app10Component.sdkInfo, ThreadCompat.INSTANCE, this.defaultStringProvider));
        // createNullable wraps the module as given, in contrast with the InstanceFactory.create
        // call used later for the component itself.
        this.sessionModuleProvider = InstanceFactory.createNullable(sessionModule);
        this.clientProvider = DoubleCheck.provider(new SignalsClientFactory(this.signalsProvider, this.sessionModuleProvider));
        // The (Provider) cast changes only the static type. The same
        // TaskExecutorProviderHolder.INSTANCE is passed uncast to other factories in this
        // constructor.
        this.clientAdEventProvider = DoubleCheck.provider(new SignalsClientAdEventFactory(this.clientProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.activityStateProvider = DoubleCheck.provider(new ActivityStateFactory(this.app10Component.activityTracker));
        this.activityMonitorProvider = DoubleCheck.provider(new ActivityMonitorFactory(this.activityStateProvider, this.app10Component.activityTracker));
        this.activityAdEventProvider = DoubleCheck.provider(new ActivityMonitorAdEventFactory(this.activityMonitorProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        // One view tracker built from the root's viewConfig and versionInfo. Many
        // ViewTracker*Factory listener sets below take it together with frameworkModule.
        this.viewTrackerProvider = DoubleCheck.provider(new ViewTrackerFactory(this.app10Component.viewConfig, this.app10Component.versionInfo));
        this.viewTrackerAdEventsProvider = new ViewTrackerAdEventFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        // threadModule contributes a whole listener set here, not a single listener. That is why
        // it later enters the ad event builder as a collection.
        this.threadAdEventsProvider = new ThreadModuleAdEventFactory(threadModule);
        this.signalsTaskLabelProvider = DoubleCheck.provider(SignalsTaskLabelFactory.INSTANCE);
        this.rendererTaskLabelProvider = DoubleCheck.provider(RendererTaskLabelFactory.INSTANCE);
        // A two-entry map from TaskType to label provider, SIGNALS and RENDERER. The task labeler
        // combines it with the signals provider.
        MapFactoryBuilder taskLabels = MapFactory.builder(2);
        taskLabels.put(TaskType.SIGNALS, this.signalsTaskLabelProvider);
        taskLabels.put(TaskType.RENDERER, this.rendererTaskLabelProvider);
        this.taskLabelsProvider = taskLabels.build();
        this.taskLabelerProvider = new TaskLabelerFactory(this.signalsProvider, this.taskLabelsProvider);
        this.taskLabelerListenersProvider = DoubleCheck.provider(new TaskLabelerListenersFactory((Provider) TaskExecutorProviderHolder.INSTANCE, this.taskLabelerProvider));
        // builder(1, 0) means one individual provider and no collection providers, by the same
        // counting as the task listener builder below. This set holds exactly the one entry from
        // ActivityChecksFactoryHolder.
        SetFactoryBuilder activityChecks = SetFactory.builder(1, 0);
        activityChecks.individualProviders.add(ActivityChecksFactoryHolder.INSTANCE);
        this.activityChecksProvider = activityChecks.build();
        // Records tasks using the activity state, the activity checks set and the root clock. Its
        // listener pair then runs on the shared executor holder.
        this.activityTaskRecorderProvider = DoubleCheck.provider(new ActivityTaskRecorderFactory(this.activityStateProvider, this.activityChecksProvider, this.app10Component.clock));
        this.activityTaskListenerProvider = DoubleCheck.provider(new ActivityTaskListenerFactory(this.activityTaskRecorderProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.viewTrackerTaskListenersProvider = new ViewTrackerTaskFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        // The timing store is shared. The timing recorder, the render preloader and the pre-render
        // stage in adLoader all take this same provider.
        this.timingStoreProvider = DoubleCheck.provider(TimingStoreFactory.INSTANCE);
        this.timingRecorderProvider = new TimingRecorderFactory(this.timingStoreProvider);
        this.timingTaskListenerProvider = DoubleCheck.provider(new TimingTaskListenerFactory(this.timingRecorderProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        // Two single listeners and two listener sets.
        SetFactoryBuilder taskListeners = SetFactory.builder(2, 2);
        // Individual and collection contributions go into separate lists, so adding them
        // interleaved does not mix them. Two of each match the builder's (2, 2) sizes.
        taskListeners.collectionProviders.add(this.taskLabelerListenersProvider);
        taskListeners.individualProviders.add(this.activityTaskListenerProvider);
        taskListeners.collectionProviders.add(this.viewTrackerTaskListenersProvider);
        taskListeners.individualProviders.add(this.timingTaskListenerProvider);
        this.taskListenersProvider = taskListeners.build();
        // The built set is wrapped once more for the task monitor, which also takes the executor
        // holder and the root's scheduled executor.
        this.taskListenerSetProvider = new TaskListenerSetFactory(this.taskListenersProvider);
        // This task monitor is shared. The pending context value, the ad request info, the RTB,
        // mediation and custom renderers, and adLoader all take it.
        this.taskMonitorProvider = DoubleCheck.provider(new TaskMonitorFactory(TaskExecutorProviderHolder.INSTANCE, this.app10Component.scheduledExecutor, this.taskListenerSetProvider));
        // The module context is built from contextModule and the device context. Application info,
        // package info, the pending context value and several renderers are built on it.
        this.moduleContextProvider = DoubleCheck.provider(new ModuleContextFactory(contextModule, this.deviceContextProvider));
        this.applicationInfoProvider = new ApplicationInfoFactory(this.moduleContextProvider);
        // Package info needs both the module context and application info, so
        // applicationInfoProvider must already be assigned.
        this.packageInfoProvider = DoubleCheck.provider(new PackageInfoFactory(this.moduleContextProvider, this.applicationInfoProvider));
        // The pending context value depends on the task monitor. That is why it follows the whole
        // task listener chain.
        this.pendingContextValueProvider = DoubleCheck.provider(new PendingContextValueFactory(this.taskMonitorProvider, this.moduleContextProvider));
        this.deviceSettingsProvider = new DeviceSettingsFactory(deviceModule, this.deviceHolderProvider);
        this.requestParamsProvider = new RequestParamsFactory(contextModule);
        // This starts a chain in which the device snapshot feeds the runtime state and the runtime
        // state feeds the session id. Each link must be assigned before the next.
        this.deviceSnapshotProvider = DoubleCheck.provider(new DeviceSnapshotFactory(this.app10Component.clock, this.deviceInfoProvider, this.requestParamsProvider));
        this.runtimeStateProvider = DoubleCheck.provider(new RuntimeStateFactory(this.app10Component.clock, this.deviceSnapshotProvider));
        this.sessionIdProvider = new SessionIdFactory(contextModule, this.runtimeStateProvider);
        // The session signal source comes from a create method taking the session id, the root
        // clientVersion, the runtime state, the user agent and the request params.
        this.sessionSignalSourceProvider = SessionSignalSourceFactory.create(this.sessionIdProvider, this.app10Component.clientVersion, this.runtimeStateProvider, this.userAgentProvider, this.requestParamsProvider);
        this.cachedSignalSourceProvider = new CachedSignalSourceFactory(this.app10Component.cachedSignals, this.requestParamsProvider, this.deviceContextProvider, this.app10Component.cacheConfig);
        this.requestParamsSignalSourceProvider = new RequestParamsSignalSourceFactory(this.requestParamsProvider);
        // A one-element set of feature names from FeatureNameFactoryHolder. The capability and
        // feature sources share it, and adLoader builds the same content again as a SingleItemSet.
        SetFactoryBuilder featureNames = SetFactory.builder(1, 0);
        featureNames.individualProviders.add(FeatureNameFactoryHolder.INSTANCE);
        this.featureNamesProvider = featureNames.build();
        this.capabilitySignalSourceProvider = new CapabilitySignalSourceFactory(this.app10Component.taskExecutor, this.deviceContextProvider, this.featureNamesProvider);
        this.contextSignalSourceProvider = new ContextSignalSourceFactory(this.moduleContextProvider, TaskExecutorProviderHolder.INSTANCE);
        this.featureSignalSourceProvider = new FeatureSignalSourceFactory(this.featureNamesProvider);
        this.extrasProvider = new ExtrasFactory(contextModule);
        this.extrasSignalSourceProvider = new ExtrasSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.extrasProvider);
        this.deviceSignalSourceProvider = new DeviceSignalSourceFactory(this.deviceContextProvider, TaskExecutorProviderHolder.INSTANCE);
        this.packageSignalSourceProvider = new PackageSignalSourceFactory(this.applicationInfoProvider, this.packageInfoProvider);
        this.slotSignalSourceProvider = new SlotSignalSourceFactory(this.app10Component.appContext, this.slotIdProvider);
        this.sessionModuleSignalSourceProvider = new SessionModuleSignalSourceFactory(this.sessionModuleProvider);
        this.paramsSignalSourceProvider = new ParamsSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.requestParamsProvider);
        this.displaySignalSourceProvider = new DisplaySignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.deviceContextProvider);
        // The pending id is wrapped in DoubleCheck and built from the root networkClient, the
        // device context and the executor holder. The pending signal source is built on top of it.
        this.pendingIdProvider = DoubleCheck.provider(new PendingIdFactory(this.app10Component.networkClient, this.deviceContextProvider, TaskExecutorProviderHolder.INSTANCE));
        this.pendingSignalSourceProvider = new PendingSignalSourceFactory(this.pendingIdProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.configSignalSourceProvider = new ConfigSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.deviceContextProvider, this.app10Component.sdkInfo);
        this.networkSignalSourceProvider = new NetworkSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.deviceContextProvider);
        this.localeSignalSourceProvider = new LocaleSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE);
        this.serviceSignalSourceProvider = new ServiceSignalSourceFactory(this.app10Component.systemServices, TaskExecutorProviderHolder.INSTANCE, this.deviceContextProvider);
        this.timeSignalSourceProvider = new TimeSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE);
        this.storageSignalSourceProvider = new StorageSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.app10Component.storageInfo);
        this.cacheSignalSourceProvider = new CacheSignalSourceFactory((Provider) TaskExecutorProviderHolder.INSTANCE, this.app10Component.cacheConfig);
        // The signal store is built over the root storeBackend. The scheduled signal source and
        // the signal store reader used by the RTB renderer both read it.
        this.signalStoreProvider = DoubleCheck.provider(new SignalStoreFactory(this.app10Component.storeBackend));
        this.scheduledSignalSourceProvider = ScheduledSignalSourceFactory.create(TaskExecutorProviderHolder.INSTANCE, this.app10Component.scheduledExecutor, FeatureNameFactoryHolder.INSTANCE, this.app10Component.scheduleConfig, this.moduleContextProvider, this.requestParamsProvider, this.signalStoreProvider);
        this.timedSignalSourceProvider = new TimedSignalSourceFactory(this.deviceContextProvider, this.app10Component.scheduledExecutor, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.inputSignalSourceProvider = new InputSignalSourceFactory(TaskExecutorProviderHolder.INSTANCE, this.deviceContextProvider);
        // Like sessionModule, requestModule is wrapped with createNullable. The request-module
        // signal source takes whatever was passed in.
        this.requestModuleProvider = InstanceFactory.createNullable(requestModule);
        this.requestModuleSignalSourceProvider = new RequestModuleSignalSourceFactory(this.requestModuleProvider);
        this.defaultStringSignalSourceProvider = new DefaultStringSignalSourceFactory(this.defaultStringProvider);
        // 28 single signal sources, no set contributions.
        SetFactoryBuilder signalSources = SetFactory.builder(28, 0);
        // The order of these adds is the same order adLoader uses when it builds its own six named
        // sources plus its 22-element array.
        signalSources.individualProviders.add(this.sessionSignalSourceProvider);
        signalSources.individualProviders.add(this.cachedSignalSourceProvider);
        signalSources.individualProviders.add(this.requestParamsSignalSourceProvider);
        signalSources.individualProviders.add(this.capabilitySignalSourceProvider);
        signalSources.individualProviders.add(this.contextSignalSourceProvider);
        signalSources.individualProviders.add(this.featureSignalSourceProvider);
        signalSources.individualProviders.add(this.extrasSignalSourceProvider);
        signalSources.individualProviders.add(this.deviceSignalSourceProvider);
        signalSources.individualProviders.add(this.packageSignalSourceProvider);
        signalSources.individualProviders.add(this.slotSignalSourceProvider);
        signalSources.individualProviders.add(this.sessionModuleSignalSourceProvider);
        signalSources.individualProviders.add(this.paramsSignalSourceProvider);
        signalSources.individualProviders.add(this.displaySignalSourceProvider);
        signalSources.individualProviders.add(this.pendingSignalSourceProvider);
        signalSources.individualProviders.add(this.configSignalSourceProvider);
        // Two of the 28 entries are root providers added as they are, cachedSignals here and
        // remoteSignals two entries later, instead of factories made in this constructor.
        signalSources.individualProviders.add(this.app10Component.cachedSignals);
        signalSources.individualProviders.add(this.networkSignalSourceProvider);
        signalSources.individualProviders.add(this.app10Component.remoteSignals);
        signalSources.individualProviders.add(this.localeSignalSourceProvider);
        signalSources.individualProviders.add(this.serviceSignalSourceProvider);
        signalSources.individualProviders.add(this.timeSignalSourceProvider);
        signalSources.individualProviders.add(this.storageSignalSourceProvider);
        signalSources.individualProviders.add(this.cacheSignalSourceProvider);
        signalSources.individualProviders.add(this.scheduledSignalSourceProvider);
        signalSources.individualProviders.add(this.timedSignalSourceProvider);
        signalSources.individualProviders.add(this.inputSignalSourceProvider);
        signalSources.individualProviders.add(this.requestModuleSignalSourceProvider);
        signalSources.individualProviders.add(this.defaultStringSignalSourceProvider);
        this.signalSourcesProvider = signalSources.build();
        // The aggregator collects signals from the 28-source set, using the executor holder.
        this.signalAggregatorProvider = new SignalAggregatorFactory<>((Provider) TaskExecutorProviderHolder.INSTANCE, this.signalSourcesProvider);
        // The ten arguments here appear in the same order as the AdRequestInfo constructor call at
        // the end of adLoader, which builds the equivalent object from resolved values.
        this.adRequestInfoProvider = AdRequestInfoFactory.create(this.taskMonitorProvider, this.app10Component.sdkInfo, this.applicationInfoProvider, this.packageNameProvider, IdListFactory.INSTANCE, this.packageInfoProvider, this.pendingContextValueProvider, this.deviceSettingsProvider, this.defaultStringProvider, this.signalAggregatorProvider);
        // This starts the preload chain. The render cache is built on the device context, the
        // loader runs on the root cacheExecutor, and the preloader adds the ad request info and
        // the timing store.
        this.renderCacheProvider = new RenderCacheFactory(this.deviceContextProvider);
        this.renderCacheLoaderProvider = new RenderCacheLoaderFactory(this.renderCacheProvider, this.app10Component.cacheExecutor);
        this.renderPreloaderProvider = new RenderPreloaderFactory(this.deviceContextProvider, this.adRequestInfoProvider, this.timingStoreProvider, this.renderCacheLoaderProvider);
        // A single manager wraps the preloader. Both the preload ad event listener and the preload
        // show listener observe it.
        this.renderPreloadManagerProvider = DoubleCheck.provider(new RenderPreloadManagerFactory(this.renderPreloaderProvider));
        this.preloadAdEventProvider = DoubleCheck.provider(new PreloadAdEventFactory(this.renderPreloadManagerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        // builder(4, 2) means four individual listeners (user agent, signals client, activity
        // monitor, preload) and two collections (view tracker and threadModule). The six adds
        // below match those counts.
        SetFactoryBuilder adEventListeners = SetFactory.builder(4, 2);
        adEventListeners.individualProviders.add(this.userAgentAdEventProvider);
        adEventListeners.individualProviders.add(this.clientAdEventProvider);
        adEventListeners.individualProviders.add(this.activityAdEventProvider);
        adEventListeners.collectionProviders.add(this.viewTrackerAdEventsProvider);
        adEventListeners.collectionProviders.add(this.threadAdEventsProvider);
        adEventListeners.individualProviders.add(this.preloadAdEventProvider);
        this.adEventListenersProvider = adEventListeners.build();
        // The ad event emitter takes threadModule together with the merged listener set. The
        // render pipeline in adLoader receives it.
        this.adEventEmitterProvider = DoubleCheck.provider(new AdEventEmitterFactory(threadModule, this.adEventListenersProvider));
        // Click listeners are defined here as single providers. They are merged in adLoader into a
        // set built by hand, not through a SetFactory.
        this.clientClickProvider = DoubleCheck.provider(new SignalsClientClickFactory(this.clientProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.extraClickTrackerProvider = DoubleCheck.provider(ExtraClickTrackerFactory.create(this.deviceContextProvider, this.requestParamsProvider, this.app10Component.sdkInfo, this.deviceSettingsProvider, this.app10Component.settingsStore));
        // The extra click listener comes from extraModule, which is used only here, and it is
        // backed by the extra click tracker.
        this.extraClickProvider = DoubleCheck.provider(new ExtraClickListenerFactory(extraModule, this.extraClickTrackerProvider));
        this.activityClickProvider = DoubleCheck.provider(new ActivityMonitorClickFactory(this.activityMonitorProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.serviceHelperProvider = new ServiceHelperFactory(this.deviceContextProvider, this.app10Component.systemServices);
        this.serviceClickProvider = DoubleCheck.provider(new ServiceClickFactory(this.serviceHelperProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        // Built through a create method from root bindings. adLoader passes it as a lazy value
        // both to the pre-render dependencies and to the service stage.
        this.platformHelperProvider = PlatformHelperFactory.create(this.app10Component.appContext, this.app10Component.executor, DefaultPlatformFlagFactory.INSTANCE, this.app10Component.platformFlags, this.app10Component.platformPreferences, this.app10Component.platformClient);
        // Derived from the device settings. adLoader registers it as the handler under the
        // contentUrlOptedOutSetting key.
        this.contentUrlOptedOutProvider = DoubleCheck.provider(new ContentUrlOptedOutSettingFactory(this.deviceSettingsProvider));
        // The render timer is built from threadModule and the root clock. The render reporter and
        // the render pipeline share it.
        this.renderTimerProvider = DoubleCheck.provider(new RenderTimerFactory(threadModule, this.app10Component.clock));
        this.requestFlagsProvider = new RequestFlagsFactory(contextModule);
        // The render reporter gathers the timer, the session id, the client version, the request
        // flags, the clock, the report sink and the network client. adLoader passes it to the
        // render pipeline.
        this.renderReporterProvider = DoubleCheck.provider(RenderReporterFactory.create((Provider) TaskExecutorProviderHolder.INSTANCE, this.app10Component.reportSink, this.renderTimerProvider, this.app10Component.sdkInfo, this.sessionIdProvider, this.app10Component.clientVersion, this.moduleContextProvider, this.requestFlagsProvider, this.app10Component.clock, this.app10Component.networkClient));
        // Wraps this component as a provider. It must come before the RTB, third-party,
        // first-party, custom and custom-tabs factories, because those take componentProvider.
        this.componentProvider = InstanceFactory.create(this);
        this.rtbAdapterLoaderProvider = new RtbAdapterLoaderFactory(this.moduleContextProvider, this.componentProvider);
        this.signalStoreReaderProvider = new SignalStoreReaderFactory(this.signalStoreProvider);
        // The RTB interstitial renderer is built from the task monitor, the root taskExecutor, the
        // RTB adapter loader and the signal store reader.
        this.rtbRendererInterstitialProvider = new RtbRendererInterstitialFactory(this.taskMonitorProvider, this.app10Component.taskExecutor, this.rtbAdapterLoaderProvider, this.signalStoreReaderProvider);
        this.thirdPartyAdapterLoaderProvider = new ThirdPartyAdapterLoaderFactory(this.moduleContextProvider, this.app10Component.sdkInfo, this.componentProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        // The mediation renderer takes the root mediationConfig and the third-party adapter
        // loader, and it shares the task monitor and the taskExecutor with the RTB renderer.
        this.thirdPartyRendererProvider = new MediationRendererFactory<>(this.taskMonitorProvider, this.app10Component.taskExecutor, this.app10Component.mediationConfig, this.thirdPartyAdapterLoaderProvider);
        this.overlayConfigProvider = new OverlayConfigFactory(this.app10Component.overlayConfig);
        // The first-party loader combines the root network and config bindings with the signals
        // provider and the overlay config. The first-party renderer below receives it.
        this.firstPartyLoaderProvider = DoubleCheck.provider(FirstPartyLoaderFactory.create(LoaderDefaultsHolder.INSTANCE, this.moduleContextProvider, this.requestParamsProvider, this.app10Component.networkClient, this.app10Component.sdkInfo, this.app10Component.firstPartyConfig, this.signalsProvider, this.overlayConfigProvider, LoaderOptionsFactory.INSTANCE));
        this.firstPartyRendererProvider = new FirstPartyRendererFactory(this.moduleContextProvider, this.app10Component.sdkInfo, this.requestParamsProvider, this.app10Component.executor, this.componentProvider, this.firstPartyLoaderProvider);
        // The custom render host comes from permissionModule, as does permissionModuleProvider
        // further down.
        this.customRenderHostProvider = CustomRenderHostFactory.create(permissionModule);
        this.customRenderLoaderProvider = new CustomRenderLoaderFactory(this.moduleContextProvider, this.componentProvider);
        this.customRendererProvider = new CustomRendererFactory<>(this.taskMonitorProvider, this.app10Component.taskExecutor, this.customRenderHostProvider, this.customRenderLoaderProvider);
        this.customTabsRendererProvider = new CustomTabsRendererFactory(this.moduleContextProvider, this.app10Component.executor, this.componentProvider, this.app10Component.storageInfo);
        this.contextCallbackProvider = new ContextCallbackFactory(contextModule);
        this.permissionModuleProvider = PermissionModuleFactory.create(permissionModule);
        this.threadModuleProvider = new ThreadModuleFactory(threadModule);
        // The recursive renderer is built from versionInfo, the context callback, the permission
        // module and the thread module, not from the task monitor.
        this.recursiveRendererProvider = new RecursiveRendererFactory(this.app10Component.versionInfo, this.contextCallbackProvider, this.permissionModuleProvider, this.threadModuleProvider);
        // A capacity of 6 matches the six renderer entries put into this map below.
        MapFactoryBuilder renderers = MapFactory.builder(6);
        // The putChecked argument list repeats the key and the provider along with labels and the
        // target map. Each of the five calls uses the same string as its label and its map key.
        MapPuts.putChecked("RtbRendererInterstitial", "key", this.rtbRendererInterstitialProvider, "provider", renderers.map, "RtbRendererInterstitial", this.rtbRendererInterstitialProvider);
        MapPuts.putChecked("ThirdPartyRenderer", "key", this.thirdPartyRendererProvider, "provider", renderers.map, "ThirdPartyRenderer", this.thirdPartyRendererProvider);
        MapPuts.putChecked("FirstPartyRenderer", "key", this.firstPartyRendererProvider, "provider", renderers.map, "FirstPartyRenderer", this.firstPartyRendererProvider);
        MapPuts.putChecked("CustomRenderer", "key", this.customRendererProvider, "provider", renderers.map, "CustomRenderer", this.customRendererProvider);
        MapPuts.putChecked("CustomTabsRenderer", "key", this.customTabsRendererProvider, "provider", renderers.map, "CustomTabsRenderer", this.customTabsRendererProvider);
        // The sixth renderer entry is written out: checkNotNull on the key, checkNotNull on the
        // provider, then a direct put into renderers.map.
        EventLogger.checkNotNull("RecursiveRenderer", "key");
        EventLogger.checkNotNull(this.recursiveRendererProvider, "provider");
        renderers.map.put("RecursiveRenderer", this.recursiveRendererProvider);
        this.renderersProvider = renderers.build();
        // The registry is built over the six-entry renderer map. The render pipeline in adLoader
        // takes it from here.
        this.rendererRegistryProvider = DoubleCheck.provider(new RendererRegistryFactory<>(this.renderersProvider));
        this.clientLoadProvider = DoubleCheck.provider(new SignalsClientLoadFactory(this.clientProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        // builder(1, 0) means the load listener set holds only the signals client load listener.
        SetFactoryBuilder loadListeners = SetFactory.builder(1, 0);
        loadListeners.individualProviders.add(this.clientLoadProvider);
        this.loadListenersProvider = loadListeners.build();
        this.loadEmitterProvider = DoubleCheck.provider(new LoadEmitterFactory(this.loadListenersProvider));
        this.viewTrackerOpenProvider = new ViewTrackerOpenFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.threadOpenProvider = new ThreadModuleOpenFactory(threadModule);
        // The runtime close, impression, error and show listeners each pair runtimeConfig with the
        // runtime state.
        this.runtimeCloseProvider = new RuntimeCloseFactory(runtimeConfig, this.runtimeStateProvider);
        this.viewTrackerCloseProvider = new ViewTrackerCloseFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.threadCloseProvider = new ThreadModuleCloseFactory(threadModule);
        // The dismiss tracker is created once through DoubleCheck, and the dismiss close listener
        // is built on top of it.
        this.dismissTrackerProvider = DoubleCheck.provider(DismissTrackerFactory.create());
        this.dismissCloseProvider = new DismissCloseFactory(this.dismissTrackerProvider);
        this.runtimeImpressionProvider = new RuntimeImpressionFactory(runtimeConfig, this.runtimeStateProvider);
        this.clientImpressionProvider = DoubleCheck.provider(new SignalsClientImpressionFactory(this.clientProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.viewTrackerImpressionProvider = new ViewTrackerImpressionFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.threadImpressionProvider = new ThreadModuleImpressionFactory(threadModule);
        this.threadLeaveProvider = new ThreadModuleLeaveFactory(threadModule);
        this.runtimeErrorProvider = new RuntimeErrorFactory(runtimeConfig, this.runtimeStateProvider);
        this.clientErrorProvider = DoubleCheck.provider(new SignalsClientErrorFactory(this.clientProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.viewTrackerErrorProvider = new ViewTrackerErrorFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.threadErrorProvider = new ThreadModuleErrorFactory(threadModule);
        this.threadResumeProvider = new ThreadModuleResumeFactory(threadModule);
        // Unlike the close, impression and error runtime listeners, the show listener is wrapped
        // in DoubleCheck.
        this.runtimeShowProvider = DoubleCheck.provider(new RuntimeShowFactory(runtimeConfig, this.runtimeStateProvider));
        this.clientShowProvider = DoubleCheck.provider(new SignalsClientShowFactory(this.clientProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.activityShowProvider = DoubleCheck.provider(new ActivityMonitorShowFactory(this.activityMonitorProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.viewTrackerShowProvider = new ViewTrackerShowFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.threadShowProvider = new ThreadModuleShowFactory(threadModule);
        this.threadExtraShowProvider = new ThreadModuleExtraShowFactory(threadModule);
        this.preloadShowProvider = DoubleCheck.provider(new PreloadShowFactory(this.renderPreloadManagerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE));
        this.viewTrackerAppEventProvider = new ViewTrackerAppEventFactory(frameworkModule, this.viewTrackerProvider, (Provider) TaskExecutorProviderHolder.INSTANCE);
        this.threadAppEventProvider = new ThreadModuleAppEventFactory(threadModule);
        // builder(0, 2) means no single listeners and two collections, from the view tracker and
        // threadModule.
        SetFactoryBuilder appEventListeners = SetFactory.builder(0, 2);
        appEventListeners.collectionProviders.add(this.viewTrackerAppEventProvider);
        appEventListeners.collectionProviders.add(this.threadAppEventProvider);
        this.appEventListenersProvider = appEventListeners.build();
        this.appEventEmitterProvider = DoubleCheck.provider(new AppEventEmitterFactory(this.appEventListenersProvider));
        this.threadClientListenersProvider = new ThreadModuleClientFactory(threadModule);
        this.threadCallbackListenersProvider = new ThreadModuleCallbackFactory(threadModule);
        this.threadPlaybackProvider = new ThreadModulePlaybackFactory(threadModule);
        // builder(0, 1) means the playback listeners come only from threadModule's collection.
        SetFactoryBuilder playbackListeners = SetFactory.builder(0, 1);
        playbackListeners.collectionProviders.add(this.threadPlaybackProvider);
        this.playbackListenersProvider = playbackListeners.build();
        this.playbackEmitterProvider = DoubleCheck.provider(new PlaybackEmitterFactory(this.playbackListenersProvider));
        // The pause and destroy listener sets are taken from threadModule as they are, with no
        // wrapper.
        this.threadPauseProvider = new ThreadModulePauseFactory(threadModule);
        this.threadDestroyProvider = new ThreadModuleDestroyFactory(threadModule);
    }

    /**
     * Assembles a new loader on each call. Shared objects come through provider get calls, while
     * stages, handlers and most signal sources are constructed here again instead of through their
     * provider fields.
     */
    @Override
    public final AdLoader<RenderedAd> adLoader() {
        // The expected size of 6 is only a sizing hint. Five single click listeners are added plus
        // the whole view tracker collection, so the final count depends on that collection.
        FixedSetBuilder clickListeners = FixedSet.builderWithExpectedSize(6);
        clickListeners.add(EventLogger.runtimeClickListener(this.runtimeStateProvider.get()));
        clickListeners.add(this.clientClickProvider.get());
        clickListeners.add(this.extraClickProvider.get());
        clickListeners.add(this.activityClickProvider.get());
        clickListeners.addAll(EventLogger.viewTrackerClickListeners(this.viewTrackerProvider.get(), TaskExecutorProvider.provideExecutor()));
        clickListeners.add(this.serviceClickProvider.get());
        // The one click emitter built from this set goes into the pre-render stage.
        ClickEmitter clickEmitter = new ClickEmitter(clickListeners.build());
        // The pre-render stage receives the click emitter, the request params, a dependencies
        // object (the default executor, the task executor, platform services, and the platform
        // helper as a lazy value), another task executor, the scheduled executor and the shared
        // timing store.
        PreRenderStage preRenderStage = EventLogger.preRenderStage(clickEmitter, RequestParamsFactory.provide(this.contextModule),
                new PreRenderDependencies(EventLogger.defaultExecutor(), TaskExecutorProvider.provideExecutor(),
                        EventLogger.platformServices(this.moduleContextProvider.get()), DoubleCheck.lazy(this.platformHelperProvider)),
                TaskExecutorProvider.provideExecutor(), this.app10Component.scheduledExecutor.get(), this.timingStoreProvider.get());
        // The post-render stage takes the app context, the SDK info, the request params and a task
        // executor.
        PostRenderStage postRenderStage = new PostRenderStage(getAppContext(), AppModuleSdkInfoFactory.provide(this.app10Component.appModule),
                RequestParamsFactory.provide(this.contextModule), TaskExecutorProvider.provideExecutor());
        // Each RequestParamsFactory.provide call reads contextModule again. This method calls it
        // several times instead of reusing one value.
        RequestParams requestParams = RequestParamsFactory.provide(this.contextModule);
        TaskMonitor taskMonitor = this.taskMonitorProvider.get();
        // Five message handlers keyed by string. The cookie handler uses the module context, the
        // render-in-browser handler uses the root storageInfo, and the store-setting and
        // vertical-opt-out handlers each get their own getDeviceSettings call.
        SetCookieHandler setCookie = new SetCookieHandler(this.moduleContextProvider.get());
        SetRenderInBrowserHandler setRenderInBrowser = new SetRenderInBrowserHandler(this.app10Component.storageInfo.get());
        StoreSettingHandler storeSetting = new StoreSettingHandler(getDeviceSettings());
        ContentUrlOptedOutSetting contentUrlOptedOut = this.contentUrlOptedOutProvider.get();
        // The keys here are the names through which MessageHandlers finds each handler, so
        // renaming a key changes which messages reach that handler.
        FixedMap handlers = FixedMap.of("setCookie", setCookie, "setRenderInBrowser", setRenderInBrowser, "storeSetting", storeSetting,
                "contentUrlOptedOutSetting", contentUrlOptedOut, "contentVerticalOptedOutSetting", new ContentVerticalOptedOutSetting(getDeviceSettings()));
        MessageHandlers messageHandlers = new MessageHandlers(handlers);
        // The render pipeline ties together the task monitor, the render timer, the ad event
        // emitter, the render reporter, the renderer registry, a task executor and the scheduled
        // executor.
        RenderPipeline renderPipeline = EventLogger.renderPipeline(this.taskMonitorProvider.get(), this.renderTimerProvider.get(), this.adEventEmitterProvider.get(),
                this.renderReporterProvider.get(), this.rendererRegistryProvider.get(), TaskExecutorProvider.provideExecutor(), this.app10Component.scheduledExecutor.get());
        LoadEmitter loadEmitter = this.loadEmitterProvider.get();
        // The service stage binds through a ServiceBinder on the root app module's context, and it
        // takes the platform helper as a second lazy value.
        ServiceStage serviceStage = new ServiceStage(TaskExecutorProvider.provideExecutor(),
                new ServiceBinder(AppModuleContextFactory.provide(this.app10Component.appModule)), DoubleCheck.lazy(this.platformHelperProvider));
        // From here to the aggregator, the values gathered match the ten arguments of
        // adRequestInfoProvider in order. This task monitor is a second get on the same provider.
        TaskMonitor requestTaskMonitor = this.taskMonitorProvider.get();
        SdkInfo sdkInfo = AppModuleSdkInfoFactory.provide(this.app10Component.appModule);
        ApplicationInfo applicationInfo = ApplicationInfoFactory.provide(this.moduleContextProvider.get());
        String packageName = PackageNameFactory.provide(getAppContext());
        List<String> idList = IdListModule.provide();
        PackageInfo packageInfo = this.packageInfoProvider.get();
        // The pending context value is passed as a Lazy rather than as a value already resolved.
        Lazy pendingContextValue = DoubleCheck.lazy(this.pendingContextValueProvider);
        DeviceSettings deviceSettings = getDeviceSettings();
        String defaultString = this.defaultStringProvider.get();
        TaskExecutor aggregatorExecutor = TaskExecutorProvider.provideExecutor();
        // Built directly, taking the session id from the runtime state instead of using
        // sessionIdProvider. It is given the same inputs as the provider-built session source.
        SessionSignalSource sessionSignalSource = new SessionSignalSource(SessionIdFactory.provide(this.runtimeStateProvider.get()), this.app10Component.clientVersion.get(),
                this.runtimeStateProvider.get(), this.userAgentProvider.get(), RequestParamsFactory.provide(this.contextModule));
        CachedSignalSource cachedSignalSource = new CachedSignalSource(this.app10Component.cachedSignals.get(), RequestParamsFactory.provide(this.contextModule),
                getAppContext(), this.app10Component.cacheConfig.get());
        RequestParamsSignalSource requestParamsSignalSource = new RequestParamsSignalSource(RequestParamsFactory.provide(this.contextModule));
        CapabilitySignalSource capabilitySignalSource = new CapabilitySignalSource(this.app10Component.taskExecutor.get(), getAppContext(),
                new SingleItemSet<>(FeatureNameFactory.provide()));
        ContextSignalSource contextSignalSource = new ContextSignalSource(this.moduleContextProvider.get(), TaskExecutorProvider.provideExecutor());
        FeatureSignalSource featureSignalSource = new FeatureSignalSource(new SingleItemSet<>(FeatureNameFactory.provide()));
        // Twenty-two array slots plus six named sources make 28, the same count as the provider
        // set. Index 0 (extras) through 21 (default string) follow the same order as the provider
        // adds.
        SignalSource[] signalSources = new SignalSource[22];
        signalSources[0] = new ExtrasSignalSource(TaskExecutorProvider.provideExecutor(), this.contextModule.extras);
        signalSources[1] = new DeviceSignalSource(getAppContext(), TaskExecutorProvider.provideExecutor());
        signalSources[2] = new PackageSignalSource(ApplicationInfoFactory.provide(this.moduleContextProvider.get()), this.packageInfoProvider.get());
        signalSources[3] = new SlotSignalSource(AppModuleContextFactory.provide(this.app10Component.appModule), this.contextModule.slotId);
        signalSources[4] = new SessionModuleSignalSource(this.sessionModule);
        signalSources[5] = new ParamsSignalSource(TaskExecutorProvider.provideExecutor(), RequestParamsFactory.provide(this.contextModule));
        signalSources[6] = new DisplaySignalSource(TaskExecutorProvider.provideExecutor(), getAppContext());
        signalSources[7] = new PendingSignalSource(this.pendingIdProvider.get(), TaskExecutorProvider.provideExecutor());
        signalSources[8] = new ConfigSignalSource(TaskExecutorProvider.provideExecutor(), getAppContext(), AppModuleSdkInfoFactory.provide(this.app10Component.appModule));
        // Slots 9 and 11 take the root's cachedSignals and remoteSignals instances directly,
        // matching the two root providers in the provider set.
        signalSources[9] = this.app10Component.cachedSignals.get();
        signalSources[10] = new NetworkSignalSource(TaskExecutorProvider.provideExecutor(), getAppContext());
        signalSources[11] = this.app10Component.remoteSignals.get();
        signalSources[12] = new LocaleSignalSource(TaskExecutorProvider.provideExecutor());
        signalSources[13] = new ServiceSignalSource(this.app10Component.systemServices.get(), TaskExecutorProvider.provideExecutor(), getAppContext());
        signalSources[14] = new TimeSignalSource(TaskExecutorProvider.provideExecutor());
        signalSources[15] = new StorageSignalSource(TaskExecutorProvider.provideExecutor(), this.app10Component.storageInfo.get());
        signalSources[16] = new CacheSignalSource(TaskExecutorProvider.provideExecutor(), this.app10Component.cacheConfig.get());
        // The scheduled source needs the scheduled executor, the feature name, the schedule
        // config, the module context, the request params and the shared signal store.
        signalSources[17] = new ScheduledSignalSource(TaskExecutorProvider.provideExecutor(), this.app10Component.scheduledExecutor.get(), FeatureNameFactory.provide(),
                this.app10Component.scheduleConfig.get(), this.moduleContextProvider.get(), RequestParamsFactory.provide(this.contextModule), this.signalStoreProvider.get());
        signalSources[18] = new TimedSignalSource(getAppContext(), this.app10Component.scheduledExecutor.get(), TaskExecutorProvider.provideExecutor());
        signalSources[19] = new InputSignalSource(TaskExecutorProvider.provideExecutor(), getAppContext());
        signalSources[20] = new RequestModuleSignalSource(this.requestModule);
        signalSources[21] = new DefaultStringSignalSource(this.defaultStringProvider.get());
        // The six named sources are followed by the array, which fills the trailing arguments.
        FixedSet allSignalSources = FixedSet.of(sessionSignalSource, cachedSignalSource, requestParamsSignalSource, capabilitySignalSource,
                contextSignalSource, featureSignalSource, signalSources);
        // The aggregator runs on the executor fetched before the sources were built, over the
        // 28-element set.
        SignalAggregator signalAggregator = new SignalAggregator<>(aggregatorExecutor, allSignalSources);
        // The final loader receives the two stages, the request params, the task monitor, the
        // message handlers, the render pipeline, the load emitter, executorModule, the service
        // stage, a new AdRequestInfo and a task executor.
        return EventLogger.adLoader(preRenderStage, postRenderStage, requestParams, taskMonitor, messageHandlers, renderPipeline, loadEmitter, this.executorModule, serviceStage,
                new AdRequestInfo(requestTaskMonitor, sdkInfo, applicationInfo, packageName, idList, packageInfo, pendingContextValue, deviceSettings, defaultString, signalAggregator),
                TaskExecutorProvider.provideExecutor());
    }

    /**
     * Resolves the app context through the shared device holder on each call. It is the same
     * holder behind deviceContextProvider.
     */
    public final Context getAppContext() {
        return AppContextFactory.provide(this.deviceHolderProvider.get());
    }

    /**
     * Each call resolves the settings again through the device holder. adLoader calls this method
     * three times.
     */
    public final DeviceSettings getDeviceSettings() {
        return DeviceSettingsFactory.provide(this.deviceHolderProvider.get());
    }

    /**
     * Static accessor that returns the component's request params provider field unchanged.
     */
    public static Provider getRequestParamsProvider(AdsRendererComponent component) {
        return component.requestParamsProvider;
    }

    /**
     * Rejects a null request-scope or response-scope module with a NullPointerException before
     * anything is built. It then creates the child with this component as its parent and null as
     * the fourth argument.
     */
    @Override
    public final RequestComponent newRequestComponent(RequestScopeModule requestScopeModule, ResponseScopeModule responseScopeModule) {
        if (requestScopeModule == null) {
            throw new NullPointerException();
        }
        if (responseScopeModule == null) {
            throw new NullPointerException();
        }
        return new RequestComponentImpl(this, requestScopeModule, responseScopeModule, null);
    }

    /**
     * Static accessor that returns the shared render reporter provider, the same one adLoader uses
     * for the render pipeline.
     */
    public static Provider getRenderReporterProvider(AdsRendererComponent component) {
        return component.renderReporterProvider;
    }
}
