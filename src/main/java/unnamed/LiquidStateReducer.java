/*
 * Computes the next ActivationState from the current one and the stored request; kind picks the
 * event. Kind 0 handles a liquid validation failure, and every other kind handles a health
 * confirmation. Both match the request's id (the renderer version) and key (the attempt id)
 * against the state. Each branch first rejects a negative version or an invalid attempt id. It
 * then returns an ActivationResult holding the next state, a boolean flag and a ResultCode. A
 * request that does not match the current state is reported as stale, and the state is returned as
 * it was.
 */
package unnamed;

public final class LiquidStateReducer implements Transform {

    public final byte kind;
    public ConfigListener request;

    public LiquidStateReducer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object param1) {
        int attemptId;
        String activationId;
        ActivationState state;
        ResultCode reason;
        boolean clearFlag;
        ActivationResult result;

        switch (kind) {

            case 0:
                state = (ActivationState) param1;
                state.getClass();

                ConfigListener request = this.request;
                attemptId = request.id;
                activationId = request.key;
                activationId.getClass();

                // Rejects a negative version, such as -1, before any comparison with the state.
                if (attemptId < 0) {
                    Errors.throwInvalidArgument("Liquid renderer version must not be negative");
                    return null;
                }

                ActivationState invalidState = ActivationState.DEFAULT;
                // isValidAttemptId decides validity. The error message gives the rule: non-blank
                // and at most 128 characters.
                if (!ActivationState.isValidAttemptId(activationId)) {
                    Errors.throwInvalidArgument("Liquid activation attempt id must be non-blank and at most 128 characters");
                    return null;
                }

                // Resets to DEFAULT with the flag true only for a failure of the exact current
                // liquid attempt: mode LIQUID, same version and same attempt id. For example,
                // state version 3 with request version 2 keeps the state and reports
                // STALE_VALIDATION_FAILURE_IGNORED.
                if (state.mode == FontEntry.LIQUID
                        && state.version == attemptId
                        && ObjectUtils.areEqual(state.attemptId, activationId)) {

                    result = new ActivationResult(
                            ActivationState.DEFAULT, true,
                            ResultCode.LIQUID_VALIDATION_FAILED);

                } else {

                    result = new ActivationResult(
                            state, false,
                            ResultCode.STALE_VALIDATION_FAILURE_IGNORED);

                }

                break;

            default:
                state = (ActivationState) param1;
                state.getClass();

                request = this.request;
                attemptId = request.id;
                activationId = request.key;

                // Captures the state's current version and attempt id for the comparisons below.
                // This method never changes the state's own fields.
                String oldHash = state.attemptId;
                int oldAttemptId = state.version;

                activationId.getClass();

                if (attemptId < 0) {
                    Errors.throwInvalidArgument("Liquid renderer version must not be negative");
                    return null;
                }

                invalidState = ActivationState.DEFAULT;

                if (!ActivationState.isValidAttemptId(activationId)) {
                    Errors.throwInvalidArgument("Liquid activation attempt id must be non-blank and at most 128 characters");
                    return null;
                }

                // Already active with the same version and attempt id: the state is kept, the flag
                // is false and the code is READY, so a repeated confirmation is harmless.
                if (state.isActive()
                        && oldAttemptId == attemptId
                        && ObjectUtils.areEqual(oldHash, activationId)) {

                    result = new ActivationResult(state, false, ResultCode.READY);

                } else if (state.mode == FontEntry.LIQUID) {

                    // In liquid mode, confirmation succeeds only when content is also LIQUID and
                    // both identifiers match. The new state keeps mode and content LIQUID, passes
                    // null as its third argument, carries the request's version and attempt id,
                    // and sets the flag to true.
                    if (state.content == FontEntry.LIQUID
                            && oldAttemptId == attemptId
                            && ObjectUtils.areEqual(oldHash, activationId)) {

                        clearFlag = true;
                        reason = ResultCode.LIQUID_HEALTH_CONFIRMED;

                        result = new ActivationResult(
                                new ActivationState(
                                        FontEntry.LIQUID,
                                        FontEntry.LIQUID,
                                        null,
                                        attemptId,
                                        activationId),
                                clearFlag, reason);

                    } else {

                        result = new ActivationResult(
                                state, false,
                                ResultCode.STALE_HEALTH_CONFIRMATION_IGNORED);

                    }

                } else {

                    // Neither active-matching nor in liquid mode: the confirmation is stale, so
                    // the state is returned unchanged with the flag false.
                    result = new ActivationResult(
                            state, false,
                            ResultCode.STALE_HEALTH_CONFIRMATION_IGNORED);

                }

                break;
        }

        return result;
    }
}
