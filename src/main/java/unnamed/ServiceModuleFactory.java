/*
 * A Koin definition factory whose type byte picks what it builds. The choices are a ServiceRef
 * that binds pending remote services (0), a SettingsStore (1), a SharedPreferences-backed
 * RemoteConfigStore (2), a ProfileInstallerCallback (3), or a ServiceStore (any other value).
 * Several cases resolve others from the scope: 1 needs Context and RemoteConfigStore, 2 needs
 * Context and ServiceRef, 3 needs SettingsStore, and the default needs SettingsStore and
 * ServiceRef. Those definitions must be resolvable in the same scope. Each case fills its object's
 * fields and fences before returning it.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.jvm.internal.Reflection;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ServiceModuleFactory implements BinaryInvoker {
    /**
     * The value is not range-checked; every value other than 0 to 3 builds a ServiceStore.
     */
    public final byte type;

    public ServiceModuleFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object scope, Object parametersHolder) {
        switch (type) {
            case 0: {
                Scope koinScope = (Scope) scope;
                ParametersHolder holder = (ParametersHolder) parametersHolder;
                // These are explicit null checks; a null scope or parameters throws
                // NullPointerException even though this case does not otherwise use them.
                koinScope.getClass();
                holder.getClass();
                ServiceRef state = new ServiceRef();
                // The state flow starts from null, and the collector wraps that same flow.
                StateFlowImpl flow = state.flow = ModuleUtils.wrapNullable(null);
                state.collector = new SuspendingCollector(flow);
                HashSet pending = RegistryHolder.registry;
                // Other code that locks the same set cannot change it while the listener is
                // installed and the pending services are drained.
                synchronized (pending) {
                    RegistryHolder.currentListener = state;
                    if (!pending.isEmpty()) {
                        Iterator iterator = pending.iterator();
                        while (iterator.hasNext()) {
                            try {
                                RemoteService service = (RemoteService) iterator.next();
                                IBinder binder = ((XposedServiceProxy) service.service).remote;
                                // Each service gets its own death recipient pointing back at it;
                                // linkToDeath asks the system to call that recipient if the remote
                                // process dies.
                                BinderDeathRecipient recipient = new BinderDeathRecipient((byte) 1);
                                recipient.listener = service;
                                // The fence makes the recipient's listener field visible before
                                // the recipient is handed to the binder.
                                VarHandle.storeStoreFence();
                                binder.linkToDeath(recipient, 0);
                                RegistryHolder.currentListener.onServiceBound(service);
                            } catch (Throwable e) {
                                Log.e("XposedServiceHelper", "registerListener", e);
                                iterator.remove();
                            }
                        }
                        // The set is emptied after the loop whether each binding succeeded or
                        // failed, so no service stays pending.
                        RegistryHolder.registry.clear();
                    }
                }
                VarHandle.storeStoreFence();
                return state;
            }
            case 1: {
                Scope koinScope = (Scope) scope;
                ParametersHolder holder = (ParametersHolder) parametersHolder;
                koinScope.getClass();
                holder.getClass();
                // Context and the mirror (RemoteConfigStore) must already be definable in this
                // scope, or resolution fails here.
                Object contextObject = koinScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                // The resolved Context and mirror are null-checked below before the store is built
                // from them.
                RemoteConfigStore mirror = (RemoteConfigStore) koinScope.get(Reflection.getOrCreateKotlinClass(RemoteConfigStore.class), null, null);
                Context context = (Context) contextObject;
                context.getClass();
                mirror.getClass();
                SettingsStore repository = new SettingsStore();
                repository.context = context;
                repository.source = mirror;
                StateFlowImpl repositoryState = repository.state = ModuleUtils.wrapNullable(repository.initialState());
                repository.stateCollector = new SuspendingCollector(repositoryState);
                BufferOverflow overflow = BufferOverflow.SUSPEND;
                // The refresh and message channels are kept in the store's own fields and also
                // wrapped as Flows through FlowEmitterAdapter for consumers.
                Channel refreshChannel = repository.refreshChannel = CommonUtilKt.createChannel(1, null, 6);
                repository.refreshEvents = new FlowEmitterAdapter(refreshChannel);
                Channel messageChannel = repository.messageChannel = CommonUtilKt.createChannel(64, null, 6);
                repository.messages = new FlowEmitterAdapter(messageChannel);
                // The store gets its own scope on the default dispatcher with a fresh
                // NoRecoveryPolicy job, separate from AppScope.
                ScopeHolder repositoryScope = CommonUtilKt.createScope(ModuleUtils.resolveContext(new NoRecoveryPolicy(), Dispatchers.DEFAULT));
                // refresh is called once during construction, before the background ScanCoroutine
                // is started in the new scope.
                repository.refresh();
                ModuleUtils.createStateFlow(repositoryScope, null, new ScanCoroutine(repository, (byte) 0), 3);
                VarHandle.storeStoreFence();
                return repository;
            }
            case 2: {
                Scope koinScope = (Scope) scope;
                ParametersHolder holder = (ParametersHolder) parametersHolder;
                koinScope.getClass();
                holder.getClass();
                Object contextObject = koinScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                ServiceRef state = (ServiceRef) koinScope.get(Reflection.getOrCreateKotlinClass(ServiceRef.class), null, null);
                Context context = (Context) contextObject;
                context.getClass();
                state.getClass();
                RemoteConfigStore mirror = new RemoteConfigStore();
                mirror.hostRef = state;
                // The fallback file is opened from the application context in private mode (0), so
                // the mirror holds no reference to a shorter-lived context.
                SharedPreferences sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences("ssa_app_preferences_mirror", 0);
                sharedPreferences.getClass();
                mirror.fallbackPrefs = sharedPreferences;
                mirror.valueCache = new ConcurrentHashMap<>();
                mirror.sessionCache = new ConcurrentHashMap<>();
                BufferOverflow overflow = BufferOverflow.SUSPEND;
                // The change channel is stored as dataStore and exposed as the configSource Flow.
                Channel changeChannel = mirror.dataStore = CommonUtilKt.createChannel(1, null, 6);
                mirror.configSource = new FlowEmitterAdapter(changeChannel);
                // Scan coroutine variant 3 runs in a new default-dispatcher scope that is not
                // stored in any field.
                ModuleUtils.createStateFlow(CommonUtilKt.createScope(ModuleUtils.resolveContext(new NoRecoveryPolicy(), Dispatchers.DEFAULT)), null, new ScanCoroutine(mirror, (byte) 3), 3);
                VarHandle.storeStoreFence();
                return mirror;
            }
            case 3: {
                Scope koinScope = (Scope) scope;
                ParametersHolder holder = (ParametersHolder) parametersHolder;
                koinScope.getClass();
                holder.getClass();
                ((SettingsStore) koinScope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null)).getClass();
                // The SettingsStore resolved above only has to exist and be non-null; the callback
                // built here does not receive it.
                return new ProfileInstallerCallback((byte) 0);
            }
            default: {
                Scope koinScope = (Scope) scope;
                ParametersHolder holder = (ParametersHolder) parametersHolder;
                koinScope.getClass();
                holder.getClass();
                Object repositoryObject = koinScope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
                ServiceRef serviceState = (ServiceRef) koinScope.get(Reflection.getOrCreateKotlinClass(ServiceRef.class), null, null);
                SettingsStore repository = (SettingsStore) repositoryObject;
                repository.getClass();
                serviceState.getClass();
                ServiceStore service = new ServiceStore();
                service.settings = repository;
                service.controller = serviceState;
                NoRecoveryPolicy job = new NoRecoveryPolicy();
                DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                // Unlike the other cases, this scope uses the main dispatcher's immediate form, so
                // coroutines started on the main thread run without first being re-dispatched.
                ScopeHolder serviceScope = CommonUtilKt.createScope(ModuleUtils.resolveContext(job, MainDispatcherLoader.mainDispatcher.immediate));
                service.scope = serviceScope;
                // The initial UI state is set before the jobs start, so collectors have a value at
                // once.
                StateFlowImpl moduleState = service.state = ModuleUtils.wrapNullable(new ModuleUiState(false, false, true, null, "Xposed", 0));
                service.collector = new SuspendingCollector(moduleState);
                // Three ServiceJob variants, 0 to 2, are launched in the service scope; they share
                // the service's state and live as long as that scope.
                ModuleUtils.createStateFlow(serviceScope, null, new ServiceJob(service, null, (byte) 0), 3);
                ModuleUtils.createStateFlow(serviceScope, null, new ServiceJob(service, null, (byte) 1), 3);
                ModuleUtils.createStateFlow(serviceScope, null, new ServiceJob(service, null, (byte) 2), 3);
                VarHandle.storeStoreFence();
                return service;
            }
        }
    }
}
