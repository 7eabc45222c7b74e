/*
 * Holds one gRPC channel, one stub and one outgoing request stream per object, for subclasses that
 * supply the concrete call through createCall and the response hooks. initChannel replaces any
 * earlier channel. It builds a TLS channel to the target, makes a stub bound to it, and then asks
 * the subclass for the request stream. Any failure there shuts the channel down and goes to the
 * Callback as either an I/O error or a general exception. Responses, errors and completion reach
 * the subclass through the shared listener, and handleStatus maps a gRPC Status to quota or
 * failure callbacks. cancel acts on whatever the latest initChannel left in the fields.
 */
package account;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Status;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import io.grpc.stub.StreamObserver;
import unnamed.GrpcService;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractGrpcCall {
    /**
     * Shared instance built through the marker constructor; the marker argument, null here, is not
     * stored.
     */
    public static final Unit UNIT = new Unit(null);
    /**
     * Request stream returned by createCall on the last initChannel that got that far; cancel sets
     * it back to null.
     */
    private StreamObserver call;
    /**
     * Null until the first initChannel, so handleStatus reports nothing before then.
     */
    private Callback callback;
    private ManagedChannel channel;
    /**
     * Set back to false at the start of every initChannel; subclasses can read and change it
     * through getStarted.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private GrpcService.Stub stub;
    /**
     * One observer per object forwards onNext to onMessage, and onError and onCompleted to the
     * hooks of the same names. Every call given this listener therefore reports to the same
     * subclass methods.
     */
    private final StreamObserver listener = new StreamObserver() {
        @Override
        public void onError(Throwable t) {
            AbstractGrpcCall.this.onError(t);
        }

        @Override
        public void onCompleted() {
            AbstractGrpcCall.this.onCompleted();
        }

        @Override
        public void onNext(Object value) {
            AbstractGrpcCall.this.onMessage(value);
        }
    };

    // Default-argument bridge: bit 2 of the mask leaves the call argument null
    public static void initChannel$default(AbstractGrpcCall grpcCall, String target, String argument, Callback callback, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initChannel");
        }
        // With mask 2 the argument becomes null whatever was passed, and with mask 0 it is passed
        // through; no other bit of the mask is read.
        grpcCall.initChannel(target, (mask & 2) != 0 ? null : argument, callback);
    }

    protected abstract void onCompleted();

    protected abstract void onError(Throwable throwable);

    protected abstract void onMessage(Object value);

    protected abstract StreamObserver createCall(String argument);

    /**
     * Completes the outgoing call first, then shuts the channel down if it is still open; calling
     * twice is harmless because the call is cleared once completed and the channel state is checked.
     */
    public void cancel() {
        StreamObserver requestSender = this.call;
        this.call = null;
        if (requestSender != null) {
            requestSender.onCompleted();
        }
        ManagedChannel managedChannel = this.channel;
        if (managedChannel != null && !managedChannel.isShutdown() && !managedChannel.isTerminated()) {
            managedChannel.shutdown();
        }
    }

    protected final GrpcService.Stub getStub() {
        return this.stub;
    }

    protected final Callback getCallback() {
        return this.callback;
    }

    protected final StreamObserver getCall() {
        return this.call;
    }

    protected final StreamObserver getListener() {
        return this.listener;
    }

    protected final AtomicBoolean getStarted() {
        return this.started;
    }

    /**
     * A null status fails the parameter check before any callback runs.
     */
    protected final void handleStatus(Status status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Status.Code code = status.getCode();
        // RESOURCE_EXHAUSTED alone maps to onQuotaExceeded. UNKNOWN and every other code, OK
        // included, end in onFailure, and nothing happens when no callback is set.
        if (code == Status.Code.RESOURCE_EXHAUSTED) {
            AbstractGrpcCall.Callback callback = this.callback;
            if (callback != null) {
                callback.onQuotaExceeded();
            }
        } else if (code == Status.Code.UNKNOWN) {
            AbstractGrpcCall.Callback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onFailure();
            }
        } else {
            AbstractGrpcCall.Callback callback3 = this.callback;
            if (callback3 != null) {
                callback3.onFailure();
            }
        }
    }

    /**
     * Target and callback are checked outside the try, so a null there throws to the caller
     * instead of reaching the callback, and no field has changed yet.
     */
    public void initChannel(String target, String argument, Callback callback) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            this.started.set(false);
            this.callback = callback;
            ManagedChannel previous = this.channel;
            if (previous != null) {
                // Shut down first because the field is overwritten next, and the old channel would
                // otherwise stay open with no reference left to it.
                previous.shutdown();
            }
            this.channel = createChannel(target).build();
            // Must follow the channel assignment, since createStub reads this.channel; the other
            // way round, the stub would bind the old, shut-down channel or null.
            this.stub = createStub();
            // Runs last so a subclass's createCall sees the new stub through getStub(). If it
            // throws, call keeps its previous value while channel and stub are already new.
            this.call = createCall(argument);
        } catch (Exception exc) {
            // When createChannel or build threw, this still holds the previous channel, already
            // shut down above; otherwise it is the channel just built.
            ManagedChannel built = this.channel;
            if (built != null) {
                built.shutdown();
            }
            // I/O failures are reported apart from all other errors
            if (exc instanceof IOException) {
                callback.onIoError();
            } else {
                callback.onException(exc);
            }
        }
    }

    protected GrpcService.Stub createStub() {
        GrpcService.Stub newStub = GrpcService.newStub(this.channel);
        Intrinsics.checkNotNullExpressionValue(newStub, "newStub(...)");
        return newStub;
    }

    protected ManagedChannelBuilder createChannel(String target) {
        Intrinsics.checkNotNullParameter(target, "target");
        // Overridable so subclasses can change channel options; the default asks for transport
        // security on the given target.
        ManagedChannelBuilder builder = ManagedChannelBuilder.forTarget(target).useTransportSecurity();
        Intrinsics.checkNotNullExpressionValue(builder, "useTransportSecurity(...)");
        return builder;
    }

    public static final class Unit {
        private Unit() {
        }

        public Unit(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Within this class, initChannel calls onIoError or onException, and handleStatus calls
     * onQuotaExceeded or onFailure.
     */
    public interface Callback {
        void onDataReceived(String data);

        void onException(Exception exception);

        void onFailure();

        void onIoError();

        void onProgress(String first, String second);

        void onQuotaExceeded();

        void onReady();

        void onWarning(String warning);
    }
}
