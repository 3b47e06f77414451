/*
 * Invoker whose opcode picks how a host event is handled; every branch ends in the host's
 * settings. Opcodes 0 and 1 run pending settings actions. Any other opcode compares the host's
 * rendering config with the current settings snapshot, then either applies the actions or
 * recreates the host.
 */
package unnamed;

import kotlin.Unit;
public final class HostInvoker implements Invoker {

    /**
     * Must be set before invoke is called, since every branch dereferences it.
     */
    public HostActivity host;

    public final byte opcode;

    public HostInvoker(final byte opcode) {
        super();
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(final Object value, final kotlin.coroutines.jvm.internal.ContinuationImpl holder) {
        final byte mode = this.opcode;
        // Opcodes 0 and 1 both run the pending settings actions and differ only in the type the
        // value is cast to. Any other opcode expects a Unit.
        switch (mode) {
            case 0: {
                final ModuleUiState _ignore = (ModuleUiState) value;
                final HostActivity host = this.host;
                final SettingsBuilder settings = host.getSettings();
                settings.runActions();
                return Unit.INSTANCE;
            }
            case 1: {
                final PreferenceKey _ignore = (PreferenceKey) value;
                final HostActivity host = this.host;
                final SettingsBuilder settings = host.getSettings();
                settings.runActions();
                return Unit.INSTANCE;
            }
            default: {
                final Unit _ignore = (Unit) value;
                final HostActivity host = this.host;
                final NativeUiConfig rendering = host.renderingConfig;
                if (rendering == null) {
                    ObjectUtils.throwUninitialized("renderingConfig");
                    throw null;
                }
                // Recreation happens only when the rendering config differs from the snapshot and
                // nothing is pending; otherwise the actions run.
                if (rendering.equals(host.getState().store.settings.snapshot())
                        || host.getSettings().hasPendingChanges()) {
                    final SettingsBuilder builder = host.getSettings();
                    // With nothing pending, onDiscard runs before the actions.
                    if (!builder.hasPendingChanges()) {
                        builder.onDiscard.invoke();
                    }
                    builder.runActions();
                } else {
                    host.recreate();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
