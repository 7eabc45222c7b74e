/*
 * Models two security-tool options as parcelable singletons. Each writes one placeholder int 1,
 * and its creator reads one int, ignores the value, and returns the shared INSTANCE, so identity
 * is kept across a Parcel round trip. The two options write identical bytes, so the CREATOR chosen
 * by the reader alone decides which one comes back.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveySecurityTools implements Parcelable {

    public static final int $stable = 0;

    private IntroductoryOfferSurveySecurityTools() {
    }

    /**
     * Ignores the marker and delegates to the private constructor. The subclasses below pass null.
     */
    public IntroductoryOfferSurveySecurityTools(DefaultConstructorMarker marker) {
        this();
    }

    public static final class SshCertificates extends IntroductoryOfferSurveySecurityTools {

        public static final int $stable;
        /**
         * Sole instance, which every read of this type returns.
         */
        public static final SshCertificates INSTANCE = new SshCertificates();

        public static final Parcelable.Creator<SshCertificates> CREATOR = new SshCertificatesCreator();

        private SshCertificates() {
            super((DefaultConstructorMarker) null);
        }

        public static final class SshCertificatesCreator implements Parcelable.Creator<SshCertificates> {
            @Override
            public final SshCertificates createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the single int written by writeToParcel, keeping the parcel position
                // aligned for later reads.
                parcel.readInt();
                return SshCertificates.INSTANCE;
            }

            @Override
            public final SshCertificates[] newArray(int size) {
                return new SshCertificates[size];
            }
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object writes no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // One int with no meaning beyond matching the one readInt in the creator.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class FIDO2Keys extends IntroductoryOfferSurveySecurityTools {

        public static final int $stable;
        public static final FIDO2Keys INSTANCE = new FIDO2Keys();

        public static final Parcelable.Creator<FIDO2Keys> CREATOR = new FIDO2KeysCreator();

        private FIDO2Keys() {
            super((DefaultConstructorMarker) null);
        }

        public static final class FIDO2KeysCreator implements Parcelable.Creator<FIDO2Keys> {
            @Override
            public final FIDO2Keys createFromParcel(Parcel parcel) {
                // A null parcel is rejected here with an exception naming the parameter.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Example: reading [1] advances 4 bytes and returns FIDO2Keys.INSTANCE. Reading
                // [7] gives the same result, because the value is unchecked.
                return FIDO2Keys.INSTANCE;
            }

            @Override
            public final FIDO2Keys[] newArray(int size) {
                return new FIDO2Keys[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Same payload as SshCertificates, so the bytes alone cannot distinguish the two
            // options.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }
}
