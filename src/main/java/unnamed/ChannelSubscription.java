/*
 * One subscriber's link to a ChannelHost. activate pumps the host and sends the pending frame,
 * while close removes this from the host's subscriptions and closes the frame stream. A null
 * channel marks the subscription as closed, so later sends do nothing and a later activate throws.
 */
package unnamed;

public final class ChannelSubscription implements AutoCloseable {
    public FrameStream frameStream;
    public WindowInsetsHandler channel;
    public boolean active;
    public ChannelHost owner;

    public final void sendPendingFrame() {
        FrameStream frameStream = this.frameStream;
        if (this.channel == null) {
            return;
        }
        // Runs the frame loop directly only while active and while the owner's gate is enabled;
        // otherwise the stream just advances. A missing or closed loop, or a stream whose channel
        // is gone, fails through Errors.throwIllegalState.
        if (this.active && this.owner.gate.isEnabled()) {
            frameStream.sink.flush();
            if (frameStream.channel != null) {
                FrameLoop frameLoop = frameStream.loop;
                if (frameLoop != null && !frameLoop.closed) {
                    frameStream.active = true;
                    frameLoop.runFrame();
                    return;
                }
            }
            Errors.throwIllegalState("Frame channel closed");
            return;
        }
        frameStream.advance();
    }

    public final void activate() {
        this.owner.pump();
        if (this.channel != null) {
            this.active = true;
            sendPendingFrame();
            return;
        }
        Errors.throwIllegalState("Channel closed");
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.owner.frames.flush();
        if (this.channel == null) {
            return;
        }
        // Clearing channel first makes close repeatable. A second call still flushes the owner's
        // frames, then returns at the null check.
        this.channel = null;
        this.active = false;
        this.owner.subscriptions.remove(this);
        this.frameStream.close();
    }
}
