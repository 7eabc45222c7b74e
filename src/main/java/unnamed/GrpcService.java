/*
 * Describes three bidirectional-streaming calls of the login.LoginService gRPC service, for
 * sign-in, sign-up and the security token, and builds an asynchronous stub that opens them. Each
 * method descriptor is built lazily on first use and cached in a volatile static field with
 * double-checked locking on the class object, so the descriptor and its protobuf-lite marshallers
 * are created once and then shared by all callers. A caller gets a Stub from newStub, calls one of
 * its methods with an observer that receives server messages, and writes requests into the
 * observer it gets back. All three streams share the channel and call options the stub carries.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

/**
 * The sign-in service of the account server: its streaming calls exchange the SRP sign-in messages
 * (initial request, server challenge, final request, credentials), the sign-up's, and the security
 * token's (SecurityTokenGrpc, which no file holds, stands here).
 */
public final class GrpcService {

    /**
     * generateFullMethodName joins this name and a method name with a slash, for example
     * "login.LoginService/GenericLogin", which is the path the server routes on.
     */
    public static final String SERVICE_NAME = "login.LoginService";

    /**
     * Volatile, so a thread that reads a non-null reference also sees a fully built descriptor.
     */
    private static volatile MethodDescriptor<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> genericLoginMethod;

    private GrpcService() {
    }

    public static MethodDescriptor<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> getGenericLoginMethod() {
        // The field is read once into a local, so the usual path touches the volatile field a
        // single time.
        MethodDescriptor<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> method = genericLoginMethod;
        if (method == null) {
            synchronized (GrpcService.class) {
                // Read again under the lock, because another thread may have built and stored the
                // descriptor between the first check and taking the lock; without this, two
                // descriptors could be built.
                method = genericLoginMethod;
                if (method == null) {
                    // Each marshaller is built from a message's default instance and uses that
                    // message's parser on incoming bytes. Of the three descriptors, only this one
                    // is flagged for local tracing.
                    method = MethodDescriptor.<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GenericLogin"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Requests$GenericLoginRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Responses$GenericLoginResponseV2.getDefaultInstance()))
                            .build();
                    // Stored only after build has returned, so no thread can see a half-built
                    // descriptor.
                    genericLoginMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * This field and securityTokenMethod use the same scheme as genericLoginMethod. All three lock
     * on GrpcService.class, so building one briefly blocks the others.
     */
    private static volatile MethodDescriptor<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> genericSignUpMethod;

    /** The sign-up stream (account/SignUpPresenter): initial request, salt and identifier, final request with the verifier. */
    public static MethodDescriptor<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> getGenericSignUpMethod() {
        MethodDescriptor<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> method = genericSignUpMethod;
        if (method == null) {
            synchronized (GrpcService.class) {
                method = genericSignUpMethod;
                if (method == null) {
                    method = MethodDescriptor.<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GenericSignUp"))
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Requests$GenericSignUpRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Responses$GenericSignUpResponse.getDefaultInstance()))
                            .build();
                    genericSignUpMethod = method;
                }
            }
        }
        return method;
    }

    private static volatile MethodDescriptor<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> securityTokenMethod;

    /**
     * The security-token stream (account/SecurityTokenCall) of a signed-in device: the password proved
     * again by SRP gives a short-lived token that a change of email or password carries.
     */
    public static MethodDescriptor<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> getSecurityTokenMethod() {
        MethodDescriptor<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> method = securityTokenMethod;
        if (method == null) {
            synchronized (GrpcService.class) {
                method = securityTokenMethod;
                if (method == null) {
                    method = MethodDescriptor.<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetSecurityToken"))
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Requests$GenericSecurityTokenRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Responses$GenericSecurityTokenResponse.getDefaultInstance()))
                            .build();
                    securityTokenMethod = method;
                }
            }
        }
        return method;
    }

    /** An asynchronous stub on the channel. */
    public static Stub newStub(Channel channel) {
        // The factory lets AbstractStub.newStub construct a Stub, since the Stub constructor is
        // private.
        AbstractStub.StubFactory<Stub> factory = new AbstractStub.StubFactory<Stub>() {
            @Override
            public Stub newStub(Channel channel, CallOptions callOptions) {
                return new Stub(channel, callOptions);
            }
        };
        // Starts with default CallOptions. The with-methods inherited from AbstractStub return
        // copies made through build, which leaves this stub unchanged.
        return Stub.newStub(factory, channel);
    }

    public static final class Stub extends AbstractAsyncStub<Stub> {
        private Stub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected Stub build(Channel channel, CallOptions callOptions) {
            return new Stub(channel, callOptions);
        }

        /** Opens the sign-up stream; the returned observer sends the requests. */
        public StreamObserver<Requests$GenericSignUpRequest> genericSignUp(StreamObserver<Responses$GenericSignUpResponse> responseObserver) {
            // Each call opens a new stream, and responses arrive on responseObserver
            // asynchronously. Under gRPC's StreamObserver contract, the caller ends its side by
            // calling onCompleted or onError on the returned observer.
            return ClientCalls.asyncBidiStreamingCall(getChannel().newCall(getGenericSignUpMethod(), getCallOptions()), responseObserver);
        }

        /** Opens the security-token stream; the returned observer sends the requests. */
        public StreamObserver<Requests$GenericSecurityTokenRequest> getSecurityToken(StreamObserver<Responses$GenericSecurityTokenResponse> responseObserver) {
            return ClientCalls.asyncBidiStreamingCall(getChannel().newCall(getSecurityTokenMethod(), getCallOptions()), responseObserver);
        }

        /** Opens the sign-in stream; the returned observer sends the requests. */
        public StreamObserver<Requests$GenericLoginRequest> genericLogin(StreamObserver<Responses$GenericLoginResponseV2> responseObserver) {
            // Uses the sign-in descriptor, so requests are marshalled as
            // Requests$GenericLoginRequest and responses are parsed as
            // Responses$GenericLoginResponseV2.
            return ClientCalls.asyncBidiStreamingCall(getChannel().newCall(getGenericLoginMethod(), getCallOptions()), responseObserver);
        }
    }
}
