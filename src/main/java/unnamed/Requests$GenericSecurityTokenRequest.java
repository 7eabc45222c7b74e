package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * One message of the security-token stream (account/SecurityTokenCall): the empty request that opens
 * it, then the final request with the client's public data and proof.
 */
public final class Requests$GenericSecurityTokenRequest extends GeneratedMessageLite<Requests$GenericSecurityTokenRequest, Requests$GenericSecurityTokenRequest.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int EMPTY_FIELD_NUMBER = 1;
    public static final int FINAL_REQUEST_FIELD_NUMBER = 2;
    private static final Requests$GenericSecurityTokenRequest DEFAULT_INSTANCE;
    private static volatile Parser<Requests$GenericSecurityTokenRequest> PARSER;
    private int requestCase_ = 0;
    private Object request_;

    private Requests$GenericSecurityTokenRequest() {
    }

    /** Which member of the request oneof is set. */
    public enum RequestCase {
        EMPTY(1),
        FINAL_REQUEST(2),
        REQUEST_NOT_SET(0);

        private final int value;

        RequestCase(int value) {
            this.value = value;
        }

        public static RequestCase forNumber(int value) {
            switch (value) {
                case 1:
                    return EMPTY;
                case 2:
                    return FINAL_REQUEST;
                case 0:
                    return REQUEST_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    public RequestCase getRequestCase() {
        return RequestCase.forNumber(this.requestCase_);
    }

    public boolean hasEmpty() {
        return this.requestCase_ == 1;
    }

    public Requests$Empty getEmpty() {
        if (this.requestCase_ == 1) {
            return (Requests$Empty) this.request_;
        }
        return Requests$Empty.getDefaultInstance();
    }

    private void setEmpty(Requests$Empty value) {
        value.getClass();
        this.request_ = value;
        this.requestCase_ = 1;
    }

    public boolean hasFinalRequest() {
        return this.requestCase_ == 2;
    }

    public Requests$FinalRequest getFinalRequest() {
        if (this.requestCase_ == 2) {
            return (Requests$FinalRequest) this.request_;
        }
        return Requests$FinalRequest.getDefaultInstance();
    }

    private void setFinalRequest(Requests$FinalRequest value) {
        value.getClass();
        this.request_ = value;
        this.requestCase_ = 2;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Requests$GenericSecurityTokenRequest, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEmpty(Requests$Empty value) {
            copyOnWrite();
            this.instance.setEmpty(value);
            return this;
        }

        public Builder setFinalRequest(Requests$FinalRequest value) {
            copyOnWrite();
            this.instance.setFinalRequest(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$GenericSecurityTokenRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"request_", "requestCase_", Requests$Empty.class, Requests$FinalRequest.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u003c\u0000\u0002\u003c\u0000", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Requests$GenericSecurityTokenRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$GenericSecurityTokenRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Requests$GenericSecurityTokenRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        Requests$GenericSecurityTokenRequest defaultInstance = new Requests$GenericSecurityTokenRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Requests$GenericSecurityTokenRequest.class, defaultInstance);
    }

    public static Requests$GenericSecurityTokenRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Requests$GenericSecurityTokenRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Requests$GenericSecurityTokenRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Requests$GenericSecurityTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$GenericSecurityTokenRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
