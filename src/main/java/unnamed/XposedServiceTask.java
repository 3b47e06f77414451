/*
 * Runs one of three actions chosen by kind and always returns Unit. Kind 0 takes a RemoteService
 * that may be null and queries it over Binder for capability flags and the framework name. It then
 * swaps a rebuilt ModuleUiState into the store's state flow with compare-and-set, bumps the
 * store's generation, and launches a ServiceUpdateTask carrying the new value. Every other kind
 * just calls store.refresh.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Unit;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

public final class XposedServiceTask implements Invoker {
    public ServiceStore store;
    public final byte kind;

    public XposedServiceTask(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object value, final ContinuationImpl continuationImpl) {
        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                final RemoteService serviceBinder = (RemoteService) value;
                final ServiceStore store = this.store;
                final StateFlowImpl stateFlow = store.state;
                Object current;
                ModuleUiState currentState;
                int frameworkVersionCode;
                boolean hookingEnabled;
                String frameworkName;
                // Compare-and-set loop: if the state changed after it was read, everything is
                // recomputed, including the Binder calls.
                do {
                    current = stateFlow.getValue();
                    currentState = (ModuleUiState) current;
                    frameworkVersionCode = 0;
                    if (serviceBinder != null) {
                        long flags;
                        try {
                            final XposedServiceProxy proxy = (XposedServiceProxy) serviceBinder.service;
                            final Parcel data = Parcel.obtain();
                            final Parcel reply = Parcel.obtain();
                            try {
                                // The interface token must be written first so that the remote
                                // side accepts the call.
                                data.writeInterfaceToken("io.github.libxposed.service.IXposedService");
                                proxy.remote.transact(6, data, reply, 0);
                                // Rethrows any exception the service wrote into the reply before
                                // the payload is read.
                                reply.readException();
                                // Example: flags 3 sets both low bits and enables hooking, while
                                // flags 1 does not.
                                flags = reply.readLong();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (final RemoteException e) {
                            // Wraps the checked RemoteException as RemoteServiceException, which
                            // abandons this update before any state is written.
                            throw new RemoteServiceException(e);
                        }
                        // Both capability bits must be set.
                        hookingEnabled = (flags & 1L) != 0L && (flags & 2L) != 0L;
                    } else {
                        hookingEnabled = false;
                    }
                    try {
                        if (serviceBinder != null) {
                            final XposedServiceProxy proxy = (XposedServiceProxy) serviceBinder.service;
                            final Parcel data = Parcel.obtain();
                            final Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("io.github.libxposed.service.IXposedService");
                                proxy.remote.transact(3, data, reply, 0);
                                reply.readException();
                                frameworkName = reply.readString();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                            // A null name from the service falls back to the same default used
                            // when there is no binder.
                            if (frameworkName == null) {
                                frameworkName = "Xposed";
                            }
                        } else {
                            frameworkName = "Xposed";
                        }
                    } catch (final RemoteException e) {
                        throw new RemoteServiceException(e);
                    }
                    // With a binder, devMode is read from the enable_dev_settings setting; without
                    // one, the previous devMode is kept.
                    if (serviceBinder != null) {
                        // The version code stays 0 without a binder.
                        frameworkVersionCode = serviceBinder.getFrameworkVersionCode();
                    }
                } while (!stateFlow.compareAndSet(current,
                        ModuleUiState.copy(currentState, hookingEnabled,
                                serviceBinder != null ? ((Boolean) store.settings.getValue(DevSettingsKeys.enableDevSettings)).booleanValue() : currentState.devMode,
                                false, null, frameworkName, frameworkVersionCode, 12)));
                // Incremented only after the state swap succeeds; the new value tags the launched
                // task.
                final long generation = store.generation += 1L;
                ModuleUtils.launch(store.scope, null, new ServiceUpdateTask(generation, store, null), 3);
                return unit;
            }
            case 1: {
                final Map signal = (Map) value;
                // Kind 1 and all other kinds both end in store.refresh.
                this.store.refresh();
                return unit;
            }
            default: {
                final Unit received = (Unit) value;
                this.store.refresh();
                return unit;
            }
        }
    }
}
