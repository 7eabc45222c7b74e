/*
 * Represents three usage options as singletons that survive being sent through an Android Parcel.
 * Each subclass writes one placeholder int 1, and its creator reads one int back and returns the
 * shared INSTANCE, so options compare by identity after a round trip. The reader's choice of
 * CREATOR decides which option is rebuilt, since all three write the same int.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyAppUsageType implements Parcelable {

    public static final int $stable = 0;

    private IntroductoryOfferSurveyAppUsageType() {
    }

    /**
     * Ignores the marker and delegates to the private no-argument constructor, giving the nested
     * subclasses a constructor to call with null.
     */
    public IntroductoryOfferSurveyAppUsageType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Personal extends IntroductoryOfferSurveyAppUsageType {

        public static final int $stable;
        /**
         * Created once during static initialization, and parcel readers get back this same object.
         */
        public static final Personal INSTANCE = new Personal();

        public static final Parcelable.Creator<Personal> CREATOR = new PersonalCreator();

        private Personal() {
            super((DefaultConstructorMarker) null);
        }

        public static final class PersonalCreator implements Parcelable.Creator<Personal> {
            @Override
            public final Personal createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads and drops the one int written by writeToParcel, so later reads from the
                // same parcel start at the right position.
                parcel.readInt();
                return Personal.INSTANCE;
            }

            @Override
            public final Personal[] newArray(int size) {
                return new Personal[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes the lone int that createFromParcel consumes. Any write added or removed here
            // must be mirrored by a read there.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class Work extends IntroductoryOfferSurveyAppUsageType {

        public static final int $stable;
        public static final Work INSTANCE = new Work();

        public static final Parcelable.Creator<Work> CREATOR = new WorkCreator();

        private Work() {
            super((DefaultConstructorMarker) null);
        }

        public static final class WorkCreator implements Parcelable.Creator<Work> {
            @Override
            public final Work createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // The int's value is not checked, so any int yields Work.INSTANCE.
                return Work.INSTANCE;
            }

            @Override
            public final Work[] newArray(int size) {
                return new Work[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class Education extends IntroductoryOfferSurveyAppUsageType {

        public static final int $stable;
        public static final Education INSTANCE = new Education();

        public static final Parcelable.Creator<Education> CREATOR = new EducationCreator();

        private Education() {
            super((DefaultConstructorMarker) null);
        }

        public static final class EducationCreator implements Parcelable.Creator<Education> {
            @Override
            public final Education createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Example: after writeToParcel puts 1 at the parcel's position, this readInt moves
                // past those 4 bytes and returns Education.INSTANCE.
                return Education.INSTANCE;
            }

            @Override
            public final Education[] newArray(int size) {
                return new Education[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Same payload as Personal and Work, so the subtype must be recorded outside this
            // method, as writeParcelable does with the class name.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }
}
