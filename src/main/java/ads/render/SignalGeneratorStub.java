/*
 * Handles incoming Binder transactions for a signal generator by switching on the transaction
 * code. Code 1 reads a context wrapper, a signal request and an optional callback, and fills in
 * defaults for any missing request fields. It then wires a per-request graph of providers around
 * the generator's shared component and starts signal collection in the background. The reply is
 * written at once, and the result reaches the caller later through the callback. Codes 2 to 4 read
 * their arguments, call UnimplementedCall.report() and reply without error. Codes 3 and 4 also
 * echo the first wrapper back. Any other code is returned as not handled.
 */
package ads.render;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ads.common.util.EventLogger;
import ads.dynamic.ObjectWrapper;
import ads.dynamic.ObjectWrapperHelper;

import java.util.ArrayList;

public abstract class SignalGeneratorStub extends BinderStub implements SignalGenerator {
    public SignalGeneratorStub() {
        super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Each case reads its arguments from data in the same order the caller wrote them, and
        // writeNoException always comes before any result written to reply.
        switch (code) {
            case 1: {
                // Arguments are read in a fixed order: context wrapper, then the SignalRequest
                // parcelable, then the callback binder.
                ObjectWrapper contextObj = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                SignalRequest signalRequest = ParcelUtils.createFromParcel(data, SignalRequest.CREATOR);
                IBinder callbackBinder = data.readStrongBinder();
                SignalCallback callback;
                if (callbackBinder == null) {
                    callback = null;
                } else {
                    // If the callback lives in this process, queryLocalInterface returns the
                    // object itself and it is used directly; otherwise calls go through a
                    // SignalCallbackProxy over the binder.
                    IInterface localCallback = callbackBinder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
                    callback = localCallback instanceof SignalCallback ? (SignalCallback) localCallback : new SignalCallbackProxy(callbackBinder);
                }
                // The cast requires every concrete subclass to be SignalGeneratorImpl; any other
                // subclass throws ClassCastException here.
                SignalGeneratorImpl generator = (SignalGeneratorImpl) this;
                // The context is stored on the generator itself, so every code 1 call replaces the
                // context left by the one before.
                generator.context = (Context) ObjectWrapperHelper.unwrap(contextObj);
                Context context = generator.context;
                String adUnitId = signalRequest.adUnitId;
                String requestInfo = signalRequest.requestInfo;
                AdSize adSize = signalRequest.adSize;
                AdRequestParcel adRequest = signalRequest.adRequest;
                // The component builder comes from the generator's shared component, while the
                // modules set on it below are built fresh for this request.
                SignalsComponentBuilder componentBuilder = generator.component.signalsComponentBuilder();
                AdModule.Builder adModuleBuilder = new AdModule.Builder();
                adModuleBuilder.context = context;
                TargetingBuilder targetingBuilder = new TargetingBuilder();
                // A request without an ad unit id gets the literal "adUnitId", so targeting never
                // receives null here.
                targetingBuilder.adUnitId = adUnitId == null ? "adUnitId" : adUnitId;
                if (adRequest == null) {
                    // Default request used when the caller sent none
                    adRequest = new AdRequestParcel(8, -1L, new Bundle(), -1, new ArrayList<String>(), false, -1, false, null, null, null, null,
                            new Bundle(), new Bundle(), new ArrayList<String>(), null, null, false, null, -1, null, new ArrayList<String>());
                }
                // From here on adRequest is non-null, either the caller's or the default built
                // just above.
                targetingBuilder.adRequest = adRequest;
                // A missing ad size is replaced by a default-constructed AdSize.
                targetingBuilder.adSize = adSize == null ? new AdSize() : adSize;
                adModuleBuilder.targeting = targetingBuilder.build();
                componentBuilder.adModule = adModuleBuilder.build();
                SignalsModule.Builder signalsModuleBuilder = new SignalsModule.Builder();
                signalsModuleBuilder.requestInfo = requestInfo;
                componentBuilder.signalsModule = new SignalsModule(signalsModuleBuilder, null);
                new ExtrasModule.Builder().build();
                // Both modules are checked after they are assigned above and before the graph
                // below reads them from componentBuilder.
                EventLogger.checkBuilderRequirement(componentBuilder.adModule, AdModule.class);
                EventLogger.checkBuilderRequirement(componentBuilder.signalsModule, SignalsModule.class);

                // Assemble the signal pipeline for this request
                AppComponent appComponent = componentBuilder.appComponent;
                SignalsModule signalsModule = componentBuilder.signalsModule;
                ReporterModule reporterModule = new ReporterModule();
                AdModule adModule = componentBuilder.adModule;
                RequestConfigModule requestConfigModule = new RequestConfigModule();
                ModuleContextFactory moduleContextFactory = new ModuleContextFactory(adModule);
                DependencyProvider requestConfigProvider = SingletonProvider.of(new RequestConfigFactory(requestConfigModule, appComponent.requestConfigSourceProvider, moduleContextFactory));
                RequestTargetFactory requestTargetFactory = new RequestTargetFactory(requestConfigModule, requestConfigProvider);
                TargetInfoFactory targetInfoFactory = new TargetInfoFactory(requestTargetFactory);
                DependencyProvider signalsInfoProvider = SingletonProvider.of(new SignalsModuleInfoFactory(signalsModule));
                DependencyProvider emptySignalsProvider = SingletonProvider.of(EmptySignalsFactory.INSTANCE);
                // The signals manager combines app-level context and SDK info with this request's
                // target info and signals-module info. The empty-signals provider it also takes is
                // reused by the task and the empty signal source further down.
                DependencyProvider signalsManagerProvider = SingletonProvider.of(SignalsManagerFactory.create(appComponent.contextProvider, targetInfoFactory, appComponent.sdkInfoProvider, signalsInfoProvider, emptySignalsProvider));
                DependencyProvider signalsStageProvider = SingletonProvider.of(SignalsStageFactory.INSTANCE);
                DependencyProvider rendererStageProvider = SingletonProvider.of(RendererStageFactory.INSTANCE);
                // The map is sized for exactly the two stages put into it below.
                MapProviderBuilder stageMapBuilder = MapProviderFactory.builder(2);
                stageMapBuilder.put(PipelineStage.SIGNALS, signalsStageProvider);
                stageMapBuilder.put(PipelineStage.RENDERER, rendererStageProvider);
                MapProviderFactory stageMap = stageMapBuilder.build();
                // The stage monitor pairs the signals manager with the stage map, so both pipeline
                // stages are watched through the same manager.
                StageMonitorFactory stageMonitorFactory = new StageMonitorFactory(signalsManagerProvider, stageMap);
                DependencyProvider stageListenerProvider = SingletonProvider.of(new StageListenerFactory((DependencyProvider) BackgroundExecutors.FACTORY, stageMonitorFactory));
                DependencyProvider signalStoreFactoryProvider = SingletonProvider.of(new SignalStoreFactory(appComponent.signalStoreProvider));
                // The builder is sized for one individual provider and no collection providers,
                // matching the single DEFAULT listener added below.
                SetProviderBuilder listenerSetBuilder = SetProviderFactory.builder(1, 0);
                SignalListener defaultListener = SignalListeners.DEFAULT;
                listenerSetBuilder.individualProviders.add(defaultListener);
                SetProviderFactory listenerSet = listenerSetBuilder.build();
                // Dispatched signal events are stored through the app's signal store, passed to
                // the listener set and timed with the app clock.
                DependencyProvider signalDispatcherProvider = SingletonProvider.of(new SignalDispatcherFactory(signalStoreFactoryProvider, listenerSet, appComponent.clockProvider));
                DependencyProvider signalEventsProvider = SingletonProvider.of(new SignalEventsFactory(signalDispatcherProvider, (DependencyProvider) BackgroundExecutors.FACTORY));
                DependencyProvider reporterProvider = SingletonProvider.of(new ReporterFactory(appComponent.eventReporterProvider, appComponent.connectionInfoProvider));
                ReporterListenerFactory reporterListenerFactory = new ReporterListenerFactory(reporterModule, reporterProvider, (DependencyProvider) BackgroundExecutors.FACTORY);
                DependencyProvider noOpMonitorProvider = SingletonProvider.of(NoOpMonitorFactory.INSTANCE);
                MonitorFactory monitorFactory = new MonitorFactory(noOpMonitorProvider);
                DependencyProvider monitorListenerProvider = SingletonProvider.of(new MonitorListenerFactory(monitorFactory, (DependencyProvider) BackgroundExecutors.FACTORY));
                // The builder is sized for two collection providers and two individual providers.
                // The stage and reporter listener factories go in as collections, so each can
                // contribute several listeners; the event and monitor listeners go in one each.
                SetProviderBuilder pipelineListenerBuilder = SetProviderFactory.builder(2, 2);
                pipelineListenerBuilder.collectionProviders.add(stageListenerProvider);
                pipelineListenerBuilder.individualProviders.add(signalEventsProvider);
                pipelineListenerBuilder.collectionProviders.add(reporterListenerFactory);
                pipelineListenerBuilder.individualProviders.add(monitorListenerProvider);
                SetProviderFactory pipelineListenerSet = pipelineListenerBuilder.build();
                PipelineListenersFactory pipelineListenersFactory = new PipelineListenersFactory(pipelineListenerSet);
                DependencyProvider pipelineProvider = SingletonProvider.of(new PipelineFactory(BackgroundExecutors.FACTORY, appComponent.scheduledExecutorProvider, pipelineListenersFactory));
                PackageInfoFactory packageInfoFactory = new PackageInfoFactory(appComponent.contextProvider);
                SignalLoaderFactory signalLoaderFactory = new SignalLoaderFactory((DependencyProvider) BackgroundExecutors.FACTORY, packageInfoFactory);
                // The ad target provider is shared by the target listener, target events, pipeline
                // target, target signal and flag signal factories.
                DependencyProvider adTargetProvider = SingletonProvider.of(new AdTargetFactory(adModule, requestTargetFactory));
                TargetListenerFactory targetListenerFactory = new TargetListenerFactory(adTargetProvider);
                DependencyProvider targetEventsProvider = SingletonProvider.of(new TargetEventsFactory(adTargetProvider, targetListenerFactory));
                DependencyProvider pipelineTargetProvider = SingletonProvider.of(new PipelineTargetFactory(pipelineProvider, adTargetProvider));
                RequestFlagsFactory requestFlagsFactory = new RequestFlagsFactory(requestConfigModule, requestConfigProvider);
                RequestExtrasFactory requestExtrasFactory = new RequestExtrasFactory(requestConfigModule, requestConfigProvider);
                AdUnitFactory adUnitFactory = new AdUnitFactory(adModule);
                // The request timer is built from the clock, request extras and ad unit, and the
                // timer tracker and client-info signal both read from it.
                DependencyProvider requestTimerProvider = SingletonProvider.of(new RequestTimerFactory(appComponent.clockProvider, requestExtrasFactory, adUnitFactory));
                DependencyProvider timerTrackerProvider = SingletonProvider.of(new TimerTrackerFactory(appComponent.clockProvider, requestTimerProvider));
                AdTrackerFactory adTrackerFactory = new AdTrackerFactory(adModule, timerTrackerProvider);
                DependencyProvider requestParamsProvider = SingletonProvider.of(new RequestParamsFactory(requestTargetFactory, requestExtrasFactory));
                ClientInfoSignalFactory clientInfoSignalFactory = ClientInfoSignalFactory.create(adTrackerFactory, appComponent.deviceInfoProvider, timerTrackerProvider, requestParamsProvider, adUnitFactory);
                IdentifierSignalFactory identifierSignalFactory = new IdentifierSignalFactory(appComponent.signalSourceProvider, adUnitFactory, requestTargetFactory, appComponent.identifierStoreProvider);
                AdUnitSignalFactory adUnitSignalFactory = new AdUnitSignalFactory(adUnitFactory);
                DependencyProvider signalsKeyProvider = SingletonProvider.of(new SignalsModuleKeyFactory(signalsModule));
                PackageSignalFactory packageSignalFactory = new PackageSignalFactory(appComponent.packageCheckerProvider, requestTargetFactory, signalsKeyProvider);
                TargetSignalFactory targetSignalFactory = new TargetSignalFactory(adTargetProvider, BackgroundExecutors.FACTORY);
                KeySignalFactory keySignalFactory = new KeySignalFactory(signalsKeyProvider);
                ModuleBundleFactory moduleBundleFactory = new ModuleBundleFactory(adModule);
                BundleSignalFactory bundleSignalFactory = new BundleSignalFactory(BackgroundExecutors.FACTORY, moduleBundleFactory);
                TargetingSignalFactory targetingSignalFactory = new TargetingSignalFactory(requestTargetFactory, BackgroundExecutors.FACTORY);
                ListenerSignalFactory listenerSignalFactory = new ListenerSignalFactory(targetListenerFactory, targetEventsProvider);
                ContextSignalFactory contextSignalFactory = new ContextSignalFactory(appComponent.contextProvider, moduleContextFactory);
                Provider nullInstance = InstanceFactory.ofNullable(null);
                OptionalSignalFactory optionalSignalFactory = new OptionalSignalFactory(nullInstance);
                AdUnitInfoSignalFactory adUnitInfoSignalFactory = new AdUnitInfoSignalFactory(BackgroundExecutors.FACTORY, adUnitFactory);
                RequestTypeSignalFactory requestTypeSignalFactory = new RequestTypeSignalFactory(BackgroundExecutors.FACTORY, requestTargetFactory);
                DependencyProvider workerTaskProvider = SingletonProvider.of(new WorkerTaskFactory(appComponent.workerProvider, requestTargetFactory, BackgroundExecutors.FACTORY));
                WorkerSignalFactory workerSignalFactory = new WorkerSignalFactory(workerTaskProvider, (DependencyProvider) BackgroundExecutors.FACTORY);
                SdkSignalFactory sdkSignalFactory = new SdkSignalFactory(BackgroundExecutors.FACTORY, requestTargetFactory, appComponent.sdkInfoProvider);
                RequestSignalFactory requestSignalFactory = new RequestSignalFactory(BackgroundExecutors.FACTORY, requestTargetFactory);
                ExecutorSignalFactory executorSignalFactory = new ExecutorSignalFactory(BackgroundExecutors.FACTORY);
                StorageSignalFactory storageSignalFactory = new StorageSignalFactory(appComponent.storageInfoProvider, BackgroundExecutors.FACTORY, requestTargetFactory);
                DeviceSignalFactory deviceSignalFactory = new DeviceSignalFactory(BackgroundExecutors.FACTORY);
                SettingsSignalFactory settingsSignalFactory = new SettingsSignalFactory(BackgroundExecutors.FACTORY, appComponent.settingsProvider);
                IdentifierInfoSignalFactory identifierInfoSignalFactory = new IdentifierInfoSignalFactory((DependencyProvider) BackgroundExecutors.FACTORY, appComponent.identifierStoreProvider);
                DependencyProvider signalsFlagProvider = SingletonProvider.of(new SignalsModuleFlagFactory(signalsModule));
                DependencyProvider appStateProvider = SingletonProvider.of(new AppStateFactory(appComponent.appStateProvider));
                FlagSignalFactory flagSignalFactory = FlagSignalFactory.create(BackgroundExecutors.FACTORY, appComponent.scheduledExecutorProvider, signalsFlagProvider, appComponent.preferencesProvider, adTargetProvider, adUnitFactory, appStateProvider);
                ScheduledSignalFactory scheduledSignalFactory = new ScheduledSignalFactory(requestTargetFactory, appComponent.scheduledExecutorProvider, (DependencyProvider) BackgroundExecutors.FACTORY);
                NetworkSignalFactory networkSignalFactory = new NetworkSignalFactory(BackgroundExecutors.FACTORY, requestTargetFactory);
                Provider nullInstance2 = InstanceFactory.ofNullable(null);
                OptionalInfoSignalFactory optionalInfoSignalFactory = new OptionalInfoSignalFactory(nullInstance2);
                EmptySignalSourceFactory emptySignalSourceFactory = new EmptySignalSourceFactory(emptySignalsProvider);
                // The builder is sized for 28 individual providers and no collection providers,
                // and exactly 28 add calls follow. Changing the list of signal sources means
                // changing this count as well.
                SetProviderBuilder signalSetBuilder = SetProviderFactory.builder(28, 0);
                signalSetBuilder.individualProviders.add(clientInfoSignalFactory);
                signalSetBuilder.individualProviders.add(identifierSignalFactory);
                signalSetBuilder.individualProviders.add(adUnitSignalFactory);
                signalSetBuilder.individualProviders.add(packageSignalFactory);
                signalSetBuilder.individualProviders.add(targetSignalFactory);
                signalSetBuilder.individualProviders.add(keySignalFactory);
                signalSetBuilder.individualProviders.add(bundleSignalFactory);
                signalSetBuilder.individualProviders.add(targetingSignalFactory);
                signalSetBuilder.individualProviders.add(listenerSignalFactory);
                signalSetBuilder.individualProviders.add(contextSignalFactory);
                signalSetBuilder.individualProviders.add(optionalSignalFactory);
                signalSetBuilder.individualProviders.add(adUnitInfoSignalFactory);
                signalSetBuilder.individualProviders.add(requestTypeSignalFactory);
                signalSetBuilder.individualProviders.add(workerSignalFactory);
                signalSetBuilder.individualProviders.add(sdkSignalFactory);
                signalSetBuilder.individualProviders.add(appComponent.signalSourceProvider);
                signalSetBuilder.individualProviders.add(requestSignalFactory);
                signalSetBuilder.individualProviders.add(appComponent.payloadSourceProvider);
                signalSetBuilder.individualProviders.add(executorSignalFactory);
                signalSetBuilder.individualProviders.add(storageSignalFactory);
                signalSetBuilder.individualProviders.add(deviceSignalFactory);
                signalSetBuilder.individualProviders.add(settingsSignalFactory);
                signalSetBuilder.individualProviders.add(identifierInfoSignalFactory);
                signalSetBuilder.individualProviders.add(flagSignalFactory);
                signalSetBuilder.individualProviders.add(scheduledSignalFactory);
                signalSetBuilder.individualProviders.add(networkSignalFactory);
                signalSetBuilder.individualProviders.add(optionalInfoSignalFactory);
                signalSetBuilder.individualProviders.add(emptySignalSourceFactory);
                SetProviderFactory signalSet = signalSetBuilder.build();
                // The collector gathers every signal source in signalSet using the background
                // executors.
                SignalCollectorFactory signalCollectorFactory = new SignalCollectorFactory<>((DependencyProvider) BackgroundExecutors.FACTORY, signalSet);
                // The signals task ties the pipeline, target info and events, request flags and
                // collected signals into the work that produces the result.
                SignalsTaskFactory signalsTaskFactory = SignalsTaskFactory.create(pipelineProvider, appComponent.sdkInfoProvider, targetListenerFactory, targetInfoFactory, TargetStatusFactory.INSTANCE, targetEventsProvider, pipelineTargetProvider, requestFlagsFactory, emptySignalsProvider, signalCollectorFactory);
                // Calling get() builds the result future, and SignalResultCallback receives its
                // outcome on the component's executor, holding both the generator and the caller's
                // callback.
                EventLogger.addCallback((FutureResult) SingletonProvider.of(new SignalResultFactory(pipelineProvider, signalLoaderFactory, signalsTaskFactory)).get(), new SignalResultCallback(generator, callback), generator.component.executor());
                // The binder call returns as soon as the work is scheduled; the signals themselves
                // reach the caller only through the callback.
                reply.writeNoException();
                return true;
            }
            case 2:
                // The wrapper is read only to consume it from the parcel and is then discarded.
                ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                UnimplementedCall.report();
                reply.writeNoException();
                return true;
            case 3: {
                ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                UnimplementedCall.report();
                reply.writeNoException();
                // The wrapper read first is written back to the caller unchanged, after the
                // no-exception header.
                ParcelUtils.writeInterface(reply, wrapper);
                return true;
            }
            case 4: {
                ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                UnimplementedCall.report();
                reply.writeNoException();
                // As in case 3, the incoming wrapper is echoed back as the reply value.
                ParcelUtils.writeInterface(reply, wrapper);
                return true;
            }
            default:
                // Returning false marks the code as not handled, and no reply is written.
                return false;
        }
    }
}
