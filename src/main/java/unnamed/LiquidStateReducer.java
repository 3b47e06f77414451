package unnamed;

/**
 * State transition for the liquid renderer driven by request. Kind 0 handles a validation failure;
 * any other kind handles a health confirmation.
 */
public final class LiquidStateReducer implements Transform {

    public final byte kind;
    public ActivationRequest request;

    public LiquidStateReducer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object param1) {
        int attemptId;
        String activationId;
        LiquidState state;
        TransitionReason reason;
        boolean clearFlag;
        LiquidTransition result;

        switch (kind) {

            case 0:
                state = (LiquidState) param1;
                state.getClass();

                ActivationRequest request = this.request;
                attemptId = request.version;
                activationId = request.activationId;
                activationId.getClass();

                // The request is checked before any state comparison. The version must be at least
                // 0, and the activation id non-blank and at most 128 characters. If requireFailed
                // returns, the result is null.
                if (attemptId < 0) {
                    Errors.requireFailed("Liquid renderer version must not be negative");
                    return null;
                }

                LiquidState invalidState = LiquidState.FALLBACK;
                if (!SettingsHub.isShortNonBlank(activationId)) {
                    Errors.requireFailed("Liquid activation attempt id must be non-blank and at most 128 characters");
                    return null;
                }

                // A failure counts only if it matches the attempt now active: liquid mode, same
                // version and same activation id. Then the state falls back with the flag set. A
                // failure for any other attempt leaves the state unchanged.
                if (state.activeMode == RendererMode.LIQUID
                        && state.version == attemptId
                        && ObjectUtils2.areEqual(state.activationId, activationId)) {

                    result = new LiquidTransition(
                            LiquidState.FALLBACK, true,
                            TransitionReason.LIQUID_VALIDATION_FAILED);

                } else {

                    result = new LiquidTransition(
                            state, false,
                            TransitionReason.STALE_VALIDATION_FAILURE_IGNORED);

                }

                break;

            default:
                state = (LiquidState) param1;
                state.getClass();

                request = this.request;
                attemptId = request.version;
                activationId = request.activationId;

                String oldHash = state.activationId;
                int oldAttemptId = state.version;

                activationId.getClass();

                if (attemptId < 0) {
                    Errors.requireFailed("Liquid renderer version must not be negative");
                    return null;
                }

                invalidState = LiquidState.FALLBACK;

                if (!SettingsHub.isShortNonBlank(activationId)) {
                    Errors.requireFailed("Liquid activation attempt id must be non-blank and at most 128 characters");
                    return null;
                }

                // A ready state for the same attempt is returned unchanged with the flag false, so
                // a repeated confirmation does nothing.
                if (state.isReady()
                        && oldAttemptId == attemptId
                        && ObjectUtils2.areEqual(oldHash, activationId)) {

                    result = new LiquidTransition(state, false, TransitionReason.READY);

                } else if (state.activeMode == RendererMode.LIQUID) {

                    // Promotes to a fully liquid state only when liquid is both active and
                    // requested for this exact version and id. The third state field is cleared to
                    // null.
                    if (state.requestedMode == RendererMode.LIQUID
                            && oldAttemptId == attemptId
                            && ObjectUtils2.areEqual(oldHash, activationId)) {

                        clearFlag = true;
                        reason = TransitionReason.LIQUID_HEALTH_CONFIRMED;

                        result = new LiquidTransition(
                                new LiquidState(
                                        RendererMode.LIQUID,
                                        RendererMode.LIQUID,
                                        null,
                                        attemptId,
                                        activationId),
                                clearFlag, reason);

                    } else {

                        result = new LiquidTransition(
                                state, false,
                                TransitionReason.STALE_HEALTH_CONFIRMATION_IGNORED);

                    }

                } else {

                    // States that are not in active liquid mode are kept as they are and reported
                    // as a stale confirmation.
                    result = new LiquidTransition(
                            state, false,
                            TransitionReason.STALE_HEALTH_CONFIRMATION_IGNORED);

                }

                break;
        }

        return result;
    }
}
