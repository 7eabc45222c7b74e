/*
 * Defines a parcelable type with a single singleton option, SerialCable, whose parcel form is one
 * placeholder int that reading discards before returning the shared instance.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyHardwareTools implements Parcelable {

    public static final int $stable = 0;

    private IntroductoryOfferSurveyHardwareTools() {
    }

    public IntroductoryOfferSurveyHardwareTools(DefaultConstructorMarker marker) {
        this();
    }

    public static final class SerialCable extends IntroductoryOfferSurveyHardwareTools {

        public static final int $stable;
        /**
         * The only instance, since the constructor is private. A parcel read returns this same
         * object, so == holds after a round trip.
         */
        public static final SerialCable INSTANCE = new SerialCable();

        public static final Parcelable.Creator<SerialCable> CREATOR = new SerialCableCreator();

        private SerialCable() {
            super((DefaultConstructorMarker) null);
        }

        public static final class SerialCableCreator implements Parcelable.Creator<SerialCable> {
            @Override
            public final SerialCable createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the int written by writeToParcel so the parcel cursor stays aligned for
                // whatever follows.
                parcel.readInt();
                return SerialCable.INSTANCE;
            }

            @Override
            public final SerialCable[] newArray(int size) {
                return new SerialCable[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes one int, matched by the one readInt in the creator above.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }
}
