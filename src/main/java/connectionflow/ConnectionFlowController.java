/*
 * Tracks one request through a status value and hands off to an optional no-argument callback.
 * initiateRequest records the request as Initiated and then runs the listener if one is
 * registered. If none is registered, it returns the opening flag kept on
 * NewConnectionFlowActivity.Companion, which isBusy also consults. The status is replaced only
 * through initiateRequest, setStatus and resetStatus. RequestStatus is a closed family: an Idle
 * singleton without a request, and four value types that each wrap a non-null request and compare
 * by it.
 */
package connectionflow;

import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionFlowController {
    /**
     * Null means no callback is registered; initiateRequest invokes it synchronously and leaves it
     * in place afterwards.
     */
    private Function0 listener;
    /**
     * Starts as Idle, whose getRequest throws, so callers must check the status type before asking
     * for its request.
     */
    private RequestStatus status = RequestStatus.Idle.INSTANCE;

    /**
     * Rejects a null listener, then clears the Companion opening flag, so from here on isBusy and
     * initiateRequest answer true because of the listener.
     */
    public final void setListener( Function0 listener0) {
        Intrinsics.checkNotNullParameter(listener0, "listener");
        this.listener = listener0;
        NewConnectionFlowActivity.Companion.setOpening(false);
    }

    /**
     * Only the status goes back to Idle; a registered listener stays, so isBusy can still be true.
     */
    public final void resetStatus() {
        this.status = RequestStatus.Idle.INSTANCE;
    }

    public final RequestStatus getStatus() {
        return this.status;
    }

    /**
     * True while a listener is registered; otherwise the answer comes from the Companion opening
     * flag.
     */
    public final boolean isBusy() {
        boolean flag = this.listener != null;
        if(!flag)
            flag = NewConnectionFlowActivity.Companion.isOpening();
        return flag;
    }

    /**
     * The status becomes Initiated before the listener check, so it is Initiated even when this
     * returns false. With a listener the result is always true; without one it equals isOpening,
     * the same value isBusy would give.
     */
    public final boolean initiateRequest( InfoActivityRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.status = new RequestStatus.Initiated( request);
        Function0 listener0 = this.listener;
        boolean flag;
        if(listener0 != null) {
            listener0.invoke();
            flag = true;
        } else {
            flag = NewConnectionFlowActivity.Companion.isOpening();
        }
        return flag;
    }

    /**
     * Any subclass may be set, in any order: nothing checks that, say, Resolved follows Presented.
     */
    public final void setStatus(RequestStatus requeststatus) {
        Intrinsics.checkNotNullParameter(requeststatus, "requestStatus");
        this.status = requeststatus;
    }

    /**
     * Leaves the status unchanged; afterwards isBusy depends only on the Companion opening flag.
     */
    public final void clearListener() {
        this.listener = null;
    }

    /**
     * The constructors are private or take a marker argument, so in practice only the nested
     * subclasses below create instances.
     */
    public static abstract class RequestStatus {
        public abstract InfoActivityRequest getRequest();

        /**
         * A single shared instance stands for "no request", so identity comparison with INSTANCE
         * is enough to test for it.
         */
        public static final class Idle extends RequestStatus {

            public static final Idle INSTANCE;

            private Idle() {
                super(null);
            }

            @Override
            public InfoActivityRequest getRequest() {
                // Idle carries no request, so asking for one is treated as a caller error rather
                // than returning null.
                throw new IllegalStateException();
            }

            static {
                INSTANCE = new Idle();
            }
        }


        /**
         * Value type: two Initiated instances are equal when their requests are equal.
         */
        public static final class Initiated extends RequestStatus {

            private final InfoActivityRequest request;

            /**
             * Returns true for the same object, false for any non-Initiated object, otherwise the
             * null-safe equality of the two requests.
             */
            public boolean equals( Object obj) {
label0:
                {
                    if(this != obj)
                    {
                        if(!(obj instanceof Initiated))
                            return false;
                        Initiated initiated = (Initiated)obj;
                        if(Intrinsics.areEqual(request, initiated.request))
                            break label0;
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public InfoActivityRequest getRequest() {
                return request;
            }

            /**
             * Agrees with equals; the request cannot be null because the constructor rejects it.
             */
            public int hashCode() {
                return request.hashCode();
            }

            public String toString() {
                return (new StringBuilder())
                    .append("Initiated(request=")
                    .append(request)
                    .append(")")
                    .toString();
            }

            /**
             * Throws when request0 is null, so getRequest never returns null.
             */
            public Initiated( InfoActivityRequest request0) {
                super(null);
                Intrinsics.checkNotNullParameter(request0, "request");
                request = request0;
            }
        }


        /**
         * Same shape as Initiated, but a distinct class, so a Presented never equals an Initiated
         * with the same request.
         */
        public static final class Presented extends RequestStatus {

            private final InfoActivityRequest request;

            /**
             * Equality is by class and then by request, as in Initiated.
             */
            public boolean equals( Object obj) {
label0:
                {
                    if(this != obj)
                    {
                        if(!(obj instanceof Presented))
                            return false;
                        Presented presented = (Presented)obj;
                        if(Intrinsics.areEqual(request, presented.request))
                            break label0;
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public InfoActivityRequest getRequest() {
                return request;
            }

            public int hashCode() {
                return request.hashCode();
            }

            public String toString() {
                return (new StringBuilder())
                    .append("Presented(request=")
                    .append(request)
                    .append(")")
                    .toString();
            }

            /**
             * Rejects a null request, like the other wrapping statuses.
             */
            public Presented( InfoActivityRequest request0) {
                super(null);
                Intrinsics.checkNotNullParameter(request0, "request");
                request = request0;
            }
        }


        /**
         * Same structure again; equality requires both objects to be Resolved.
         */
        public static final class Resolved extends RequestStatus {

            private final InfoActivityRequest request;

            public boolean equals( Object obj) {
label0:
                {
                    if(this != obj)
                    {
                        if(!(obj instanceof Resolved))
                            return false;
                        Resolved resolved = (Resolved)obj;
                        if(Intrinsics.areEqual(request, resolved.request))
                            break label0;
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public InfoActivityRequest getRequest() {
                return request;
            }

            public int hashCode() {
                return request.hashCode();
            }

            public String toString() {
                return (new StringBuilder())
                    .append("Resolved(request=")
                    .append(request)
                    .append(")")
                    .toString();
            }

            /**
             * Rejects a null request, like the other wrapping statuses.
             */
            public Resolved( InfoActivityRequest request0) {
                super(null);
                Intrinsics.checkNotNullParameter(request0, "request");
                request = request0;
            }
        }


        /**
         * Last wrapping status; it compares and hashes by its request like the others.
         */
        public static final class Canceled extends RequestStatus {

            private final InfoActivityRequest request;

            public boolean equals( Object obj) {
label0:
                {
                    if(this != obj)
                    {
                        if(!(obj instanceof Canceled))
                            return false;
                        Canceled canceled = (Canceled)obj;
                        if(Intrinsics.areEqual(request, canceled.request))
                            break label0;
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public InfoActivityRequest getRequest() {
                return request;
            }

            public int hashCode() {
                return request.hashCode();
            }

            public String toString() {
                return (new StringBuilder())
                    .append("Canceled(request=")
                    .append(request)
                    .append(")")
                    .toString();
            }

            /**
             * Rejects a null request, like the other wrapping statuses.
             */
            public Canceled( InfoActivityRequest request0) {
                super(null);
                Intrinsics.checkNotNullParameter(request0, "request");
                request = request0;
            }
        }


        private RequestStatus() {
        }

        /**
         * Chains to the private constructor; the nested subclasses call it with null.
         */
        public RequestStatus( DefaultConstructorMarker defaultconstructormarker) {
            this();
        }
    }

}
