/*
 * Defines four parcelable outcomes of a sealed type so that one can be passed through an Android
 * Parcel and restored as the same variant. Two variants carry a price string, and the two
 * singletons carry no data. Each variant writes its own payload, and its nested Creator reads that
 * payload back in the same order. Each public CREATOR field is exposed with @JvmField, because
 * Android looks for a static field of that name.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable

sealed class EndOfTeamTrialTargetAction : Parcelable {

    data class BuyProMonthlyPlan(val price: String) : EndOfTeamTrialTargetAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the price is written, so createFromParcel must read exactly one string at this
            // position; its !! throws if a null is read there.
            out.writeString(price)
        }

        class BuyProMonthlyPlanCreator : Parcelable.Creator<BuyProMonthlyPlan> {

            override fun createFromParcel(parcel: Parcel): BuyProMonthlyPlan =
                BuyProMonthlyPlan(
                    price = parcel.readString()!!
                )

            /**
             * Returns an array filled with nulls that Parcel fills in itself; no instances are
             * created here.
             */
            override fun newArray(size: Int) = arrayOfNulls<BuyProMonthlyPlan>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BuyProMonthlyPlan> = BuyProMonthlyPlanCreator()
        }
    }

    data class BuyProYearlyPlan(val price: String) : EndOfTeamTrialTargetAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same layout as the monthly variant: a single string that holds the price.
            out.writeString(price)
        }

        class BuyProYearlyPlanCreator : Parcelable.Creator<BuyProYearlyPlan> {

            override fun createFromParcel(parcel: Parcel): BuyProYearlyPlan =
                BuyProYearlyPlan(
                    price = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<BuyProYearlyPlan>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BuyProYearlyPlan> = BuyProYearlyPlanCreator()
        }
    }

    object DowngradeToStarterPlan : EndOfTeamTrialTargetAction() {
        override fun describeContents(): Int = 0

        // Singleton carries no state; a marker int is written and read back
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class DowngradeToStarterPlanCreator : Parcelable.Creator<DowngradeToStarterPlan> {

            override fun createFromParcel(parcel: Parcel): DowngradeToStarterPlan {
                // The value is discarded; reading it only moves the parcel position past what
                // writeToParcel wrote.
                parcel.readInt()
                // Returns the singleton itself, so equality and `is` checks on the restored value
                // match the original.
                return DowngradeToStarterPlan
            }

            override fun newArray(size: Int) = arrayOfNulls<DowngradeToStarterPlan>(size)
        }

        /**
         * Declared directly inside the object, so it compiles to a static field of the object's
         * class without a companion.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DowngradeToStarterPlan> = DowngradeToStarterPlanCreator()
    }

    object DowngradeToProPlan : EndOfTeamTrialTargetAction() {
        override fun describeContents(): Int = 0

        // Singleton carries no state; a marker int is written and read back
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class DowngradeToProPlanCreator : Parcelable.Creator<DowngradeToProPlan> {

            override fun createFromParcel(parcel: Parcel): DowngradeToProPlan {
                parcel.readInt()
                return DowngradeToProPlan
            }

            override fun newArray(size: Int) = arrayOfNulls<DowngradeToProPlan>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DowngradeToProPlan> = DowngradeToProPlanCreator()
    }
}
