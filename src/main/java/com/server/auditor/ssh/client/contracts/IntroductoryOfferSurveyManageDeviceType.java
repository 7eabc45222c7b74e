/*
 * Models six device-category options as singletons that can cross Android component boundaries in
 * a Parcel. Each subclass pairs a shared INSTANCE with a CREATOR. writeToParcel stores a single
 * placeholder int 1, and createFromParcel reads one int, ignores it, and returns the same
 * INSTANCE. Because every subclass writes the identical int, the parcel bytes never say which
 * option was sent, so the reader must already know the CREATOR, for example from the class name
 * stored by writeParcelable. Reads and writes must stay one-for-one, or later fields in the same
 * parcel are misread.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyManageDeviceType implements Parcelable {

    /**
     * Base value 0, while each of the six subclasses sets its own $stable to 8 in a static block.
     */
    public static final int $stable = 0;

    private IntroductoryOfferSurveyManageDeviceType() {
    }

    /**
     * The marker is ignored. Subclasses call this with null, and it only runs the private
     * constructor.
     */
    public IntroductoryOfferSurveyManageDeviceType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class OnPremiseServers extends IntroductoryOfferSurveyManageDeviceType {

        public static final int $stable;
        /**
         * Single shared instance created when the class initializes. Deserialization hands back
         * this object, not a copy.
         */
        public static final OnPremiseServers INSTANCE = new OnPremiseServers();

        public static final Parcelable.Creator<OnPremiseServers> CREATOR = new OnPremiseServersCreator();

        private OnPremiseServers() {
            super((DefaultConstructorMarker) null);
        }

        public static final class OnPremiseServersCreator implements Parcelable.Creator<OnPremiseServers> {
            @Override
            public final OnPremiseServers createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // The int is read only to advance past it, and its value plays no part in the
                // result.
                return OnPremiseServers.INSTANCE;
            }

            @Override
            public final OnPremiseServers[] newArray(int size) {
                return new OnPremiseServers[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // One int, the same 1 that every option in this type writes.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class CloudInfrastructure extends IntroductoryOfferSurveyManageDeviceType {

        public static final int $stable;
        /**
         * Only instance, since the constructor is private, so identity checks against
         * CloudInfrastructure.INSTANCE stay valid after parceling.
         */
        public static final CloudInfrastructure INSTANCE = new CloudInfrastructure();

        public static final Parcelable.Creator<CloudInfrastructure> CREATOR = new CloudInfrastructureCreator();

        private CloudInfrastructure() {
            super((DefaultConstructorMarker) null);
        }

        public static final class CloudInfrastructureCreator implements Parcelable.Creator<CloudInfrastructure> {
            @Override
            public final CloudInfrastructure createFromParcel(Parcel parcel) {
                // Throws right away for a null parcel, before any read is attempted.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Example: with a parcel holding [1], readInt returns 1 and moves 4 bytes, then
                // this object is returned unchanged.
                return CloudInfrastructure.INSTANCE;
            }

            @Override
            public final CloudInfrastructure[] newArray(int size) {
                return new CloudInfrastructure[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The payload must stay exactly one int to match the single readInt in the creator.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class NetworkDevices extends IntroductoryOfferSurveyManageDeviceType {

        public static final int $stable;
        public static final NetworkDevices INSTANCE = new NetworkDevices();

        public static final Parcelable.Creator<NetworkDevices> CREATOR = new NetworkDevicesCreator();

        private NetworkDevices() {
            super((DefaultConstructorMarker) null);
        }

        public static final class NetworkDevicesCreator implements Parcelable.Creator<NetworkDevices> {
            @Override
            public final NetworkDevices createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns the singleton, so two separately read NetworkDevices values are the same
                // object.
                return NetworkDevices.INSTANCE;
            }

            @Override
            public final NetworkDevices[] newArray(int size) {
                // Allocates size null slots, and Parcel fills them with INSTANCE when reading an
                // array of this type.
                return new NetworkDevices[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Carries no data. The int exists only to be read back by createFromParcel.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class Hardware extends IntroductoryOfferSurveyManageDeviceType {

        public static final int $stable;
        public static final Hardware INSTANCE = new Hardware();

        public static final Parcelable.Creator<Hardware> CREATOR = new HardwareCreator();

        private Hardware() {
            super((DefaultConstructorMarker) null);
        }

        public static final class HardwareCreator implements Parcelable.Creator<Hardware> {
            @Override
            public final Hardware createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Any int read leads here, because the creator never inspects the value.
                return Hardware.INSTANCE;
            }

            @Override
            public final Hardware[] newArray(int size) {
                return new Hardware[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Same one-int format as the other options, so changing it here alone would break the
            // matching readInt.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class IoTDevices extends IntroductoryOfferSurveyManageDeviceType {

        public static final int $stable;
        public static final IoTDevices INSTANCE = new IoTDevices();

        public static final Parcelable.Creator<IoTDevices> CREATOR = new IoTDevicesCreator();

        private IoTDevices() {
            super((DefaultConstructorMarker) null);
        }

        public static final class IoTDevicesCreator implements Parcelable.Creator<IoTDevices> {
            @Override
            public final IoTDevices createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Skipping this readInt would leave the parcel cursor on this int, and the next
                // value read by the caller would be wrong.
                return IoTDevices.INSTANCE;
            }

            @Override
            public final IoTDevices[] newArray(int size) {
                return new IoTDevices[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes the placeholder 1, which is indistinguishable from the other options'
            // payloads.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class Other extends IntroductoryOfferSurveyManageDeviceType {

        public static final int $stable;
        public static final Other INSTANCE = new Other();

        public static final Parcelable.Creator<Other> CREATOR = new OtherCreator();

        private Other() {
            super((DefaultConstructorMarker) null);
        }

        public static final class OtherCreator implements Parcelable.Creator<Other> {
            @Override
            public final Other createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns Other.INSTANCE regardless of the int read, so no value can select a
                // different option.
                return Other.INSTANCE;
            }

            @Override
            public final Other[] newArray(int size) {
                return new Other[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The last option follows the same rule of one int written and one int read.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }
}
