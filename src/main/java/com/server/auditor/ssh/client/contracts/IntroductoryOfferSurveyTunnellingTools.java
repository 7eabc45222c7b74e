/*
 * Defines a fixed set of three tunnelling-tool options, each a parcelable singleton. Every
 * subclass exposes one INSTANCE and a CREATOR. Writing an option to a Parcel stores just the int
 * 1. Reading consumes that int and hands back the same INSTANCE, so options can be compared by
 * identity after crossing a Parcel.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyTunnellingTools implements Parcelable {
    public static final int $stable = 0;

    /**
     * Subclasses pass null for the unused marker. This forwards to the private constructor, so
     * only classes nested here can extend the type.
     */
    public /* synthetic */ IntroductoryOfferSurveyTunnellingTools(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private IntroductoryOfferSurveyTunnellingTools() {
    }

    public static final class JumpHosts extends IntroductoryOfferSurveyTunnellingTools {
        /**
         * The one shared object for this option. createFromParcel returns it instead of building a
         * copy, so reference comparison still works after unparcelling.
         */
        public static final JumpHosts INSTANCE = new JumpHosts();
        public static final Creator<JumpHosts> CREATOR = new JumpHostsCreator();
        public static final int $stable;

        private JumpHosts() {
            super(null);
        }

        public static final class JumpHostsCreator implements Creator {
            public JumpHosts createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the int written by writeToParcel so the parcel's read position stays
                // aligned for whatever follows; the value itself is discarded.
                parcel.readInt();
                return INSTANCE;
            }

            public JumpHostsCreator() {
            }

            public JumpHosts[] newArray(int value) {
                // Slots start as null; the Parcel framework fills them when reading typed arrays.
                return new JumpHosts[value];
            }
        }

        static {
            $stable = 8;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Writes one placeholder int so this object occupies exactly one int in the parcel,
            // matching the single readInt in the creator.
            parcel.writeInt(1);
        }
    }

    public static final class HttpSocksProxy extends IntroductoryOfferSurveyTunnellingTools {
        public static final HttpSocksProxy INSTANCE = new HttpSocksProxy();
        public static final Creator<HttpSocksProxy> CREATOR = new HttpSocksProxyCreator();
        public static final int $stable;

        private HttpSocksProxy() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class HttpSocksProxyCreator implements Creator {
            public HttpSocksProxy createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Same pairing as the other options: one int consumed, value ignored, singleton
                // returned.
                parcel.readInt();
                return INSTANCE;
            }

            public HttpSocksProxyCreator() {
            }

            public HttpSocksProxy[] newArray(int value) {
                return new HttpSocksProxy[value];
            }
        }

        static {
            $stable = 8;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Must stay a single int write, or the creator's one readInt would leave the parcel
            // misaligned.
            parcel.writeInt(1);
        }
    }

    public static final class AgentForwarding extends IntroductoryOfferSurveyTunnellingTools {
        public static final AgentForwarding INSTANCE = new AgentForwarding();
        public static final Creator<AgentForwarding> CREATOR = new AgentForwardingCreator();
        public static final int $stable;

        private AgentForwarding() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class AgentForwardingCreator implements Creator {
            public AgentForwarding createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Skips the placeholder int and returns the shared instance.
                parcel.readInt();
                return INSTANCE;
            }

            public AgentForwardingCreator() {
            }

            public AgentForwarding[] newArray(int value) {
                return new AgentForwarding[value];
            }
        }

        static {
            $stable = 8;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Keep in step with AgentForwardingCreator, which reads exactly one int back.
            parcel.writeInt(1);
        }
    }
}
