/*
 * Models four subscription choices as a closed set of singletons that can be passed between
 * Android components in a Parcel. Each nested subclass holds one shared INSTANCE and a CREATOR.
 * Writing puts a single int 1 into the parcel, and reading consumes that int and returns the same
 * INSTANCE, so a round trip keeps object identity and == comparisons hold. Every subclass writes
 * the same int, so the subtype is decided by which CREATOR the reader uses, not by the payload.
 */
package com.server.auditor.ssh.client.billing;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProSubscriptionType implements Parcelable {

    /**
     * Set to 0 for the base type, while each subclass sets its own copy to 8 in a static
     * initializer.
     */
    public static final int $stable = 0;

    private ProSubscriptionType() {
    }

    /**
     * The marker argument is ignored. Subclasses pass null, and this only delegates to the private
     * constructor, so the base holds no state.
     */
    public ProSubscriptionType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Monthly extends ProSubscriptionType {

        public static final int $stable;
        /**
         * This is the sole instance because the constructor is private. Every Monthly in the
         * process, including one read back from a parcel, is this object.
         */
        public static final Monthly INSTANCE = new Monthly();

        public static final Parcelable.Creator<Monthly> CREATOR = new MonthlyCreator();

        private Monthly() {
            super((DefaultConstructorMarker) null);
        }

        public static final class MonthlyCreator implements Parcelable.Creator<Monthly> {
            @Override
            public final Monthly createFromParcel(Parcel parcel) {
                // A null parcel fails here with an exception naming the parameter, instead of
                // failing deeper inside Parcel.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is discarded, but reading it keeps the parcel position in step with
                // the one int written by writeToParcel. Skipping it would shift every field read
                // after this object.
                parcel.readInt();
                return Monthly.INSTANCE;
            }

            @Override
            public final Monthly[] newArray(int size) {
                // Returns an array of size nulls, which Parcel fills when reading typed arrays.
                return new Monthly[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Exactly one int per object. The value 1 carries no data and only has to be matched
            // by the single readInt in createFromParcel.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }

    public static final class MonthlyFreeTrial extends ProSubscriptionType {

        public static final int $stable;
        public static final MonthlyFreeTrial INSTANCE = new MonthlyFreeTrial();

        public static final Parcelable.Creator<MonthlyFreeTrial> CREATOR = new MonthlyFreeTrialCreator();

        private MonthlyFreeTrial() {
            super((DefaultConstructorMarker) null);
        }

        public static final class MonthlyFreeTrialCreator implements Parcelable.Creator<MonthlyFreeTrial> {
            @Override
            public final MonthlyFreeTrial createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Example: reading a parcel that holds [1] with this creator advances 4 bytes and
                // yields MonthlyFreeTrial.INSTANCE.
                parcel.readInt();
                return MonthlyFreeTrial.INSTANCE;
            }

            @Override
            public final MonthlyFreeTrial[] newArray(int size) {
                return new MonthlyFreeTrial[size];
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

    public static final class Annual extends ProSubscriptionType {

        public static final int $stable;
        public static final Annual INSTANCE = new Annual();

        public static final Parcelable.Creator<Annual> CREATOR = new AnnualCreator();

        private Annual() {
            super((DefaultConstructorMarker) null);
        }

        public static final class AnnualCreator implements Parcelable.Creator<Annual> {
            @Override
            public final Annual createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Annual.INSTANCE is returned even if the int read is not 1, because the value is
                // never checked.
                return Annual.INSTANCE;
            }

            @Override
            public final Annual[] newArray(int size) {
                return new Annual[size];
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

    public static final class AnnualFreeTrial extends ProSubscriptionType {

        public static final int $stable;
        public static final AnnualFreeTrial INSTANCE = new AnnualFreeTrial();

        public static final Parcelable.Creator<AnnualFreeTrial> CREATOR = new AnnualFreeTrialCreator();

        private AnnualFreeTrial() {
            super((DefaultConstructorMarker) null);
        }

        public static final class AnnualFreeTrialCreator implements Parcelable.Creator<AnnualFreeTrial> {
            @Override
            public final AnnualFreeTrial createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return AnnualFreeTrial.INSTANCE;
            }

            @Override
            public final AnnualFreeTrial[] newArray(int size) {
                return new AnnualFreeTrial[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // This is the same 1 that every other subtype writes, so the payload alone cannot tell
            // AnnualFreeTrial from Monthly. Parcel.writeParcelable records the class name before
            // calling this, which lets a reader pick the right CREATOR.
            out.writeInt(1);
        }

        static {
            $stable = 8;
        }
    }
}
