/*
 * Holds the answers for three steps of an introductory offer survey, each with its own selections
 * and a completion flag, and lets each step pass through an Android Parcel. Each variant's
 * writeToParcel writes its selections and then the flag. The matching Creator reads the same
 * values back in the same order. For collections, every group starts with an element count, so the
 * creator knows how many entries to read before the next field.
 */
package com.server.auditor.ssh.client.contracts

import android.os.Parcel
import android.os.Parcelable
import java.util.HashSet

sealed class IntroductoryOfferSurvey : Parcelable {
    /**
     * The selection is a single value and may be null, unlike the set-based steps below.
     */
    data class AppUsageType(var selectedType: IntroductoryOfferSurveyAppUsageType? = null, var isCompleted: Boolean = false) : IntroductoryOfferSurvey() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The creator reads the selection before the flag, so these two writes must keep this
            // order.
            out.writeParcelable(selectedType, flags)
            out.writeInt(if (isCompleted) 1 else 0)
        }

        class AppUsageTypeCreator: Parcelable.Creator<AppUsageType> {
            override fun createFromParcel(parcel: Parcel): AppUsageType {
                // The flag comes back as an int, where any nonzero value means completed and 0
                // means not completed.
                return AppUsageType(
                        parcel.readParcelable(AppUsageType::class.java.classLoader),
                        parcel.readInt() != 0
                )
            }

            /**
             * The returned array has the requested size, with every slot null.
             */
            override fun newArray(size: Int): Array<AppUsageType?> = arrayOfNulls(size)

        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<AppUsageType> = AppUsageTypeCreator()
        }
    }

    data class ManageDevices(val selectedTypes: HashSet<IntroductoryOfferSurveyManageDeviceType> = hashSetOf(), var isCompleted: Boolean = false) : IntroductoryOfferSurvey() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the count first so the creator knows how many entries to read. For example,
            // two selected types are written as 2, then two parcelables, then the flag.
            out.writeInt(selectedTypes.size)
            selectedTypes.forEach { out.writeParcelable(it, flags) }
            out.writeInt(if (isCompleted) 1 else 0)
        }

        class ManageDevicesCreator : Parcelable.Creator<ManageDevices> {
            override fun createFromParcel(parcel: Parcel): ManageDevices {
                val types = hashSetOf<IntroductoryOfferSurveyManageDeviceType>()

                // The count must be read before the loop, because the flag sits right after the
                // last entry.
                val typesCount = parcel.readInt()
                repeat(typesCount) {
                    types.add(parcel.readParcelable(ManageDevices::class.java.classLoader))
                }

                return ManageDevices(
                        types,
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ManageDevices?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ManageDevices> = ManageDevicesCreator()
        }
    }

    data class NeededTools(val selectedTunnellingTools: HashSet<IntroductoryOfferSurveyTunnellingTools> = hashSetOf(),
                           val selectedHardwareTools: HashSet<IntroductoryOfferSurveyHardwareTools> = hashSetOf(),
                           val selectedSecurityTools: HashSet<IntroductoryOfferSurveySecurityTools> = hashSetOf(),
                           var isCompleted: Boolean = false) : IntroductoryOfferSurvey() {
        override fun describeContents(): Int = 0

        /**
         * Writes three count-prefixed groups in the order tunnelling, hardware, security, followed
         * by the flag; the creator depends on this exact order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(selectedTunnellingTools.size)
            selectedTunnellingTools.forEach { out.writeParcelable(it, flags) }

            out.writeInt(selectedHardwareTools.size)
            selectedHardwareTools.forEach { out.writeParcelable(it, flags) }

            out.writeInt(selectedSecurityTools.size)
            selectedSecurityTools.forEach { out.writeParcelable(it, flags) }

            out.writeInt(if (isCompleted) 1 else 0)
        }

        class NeededToolsCreator : Parcelable.Creator<NeededTools> {
            override fun createFromParcel(parcel: Parcel): NeededTools {
                val selectedTunnellingTools = hashSetOf<IntroductoryOfferSurveyTunnellingTools>()

                // Reads each group in the same order it was written. For example, counts 1, 0 and
                // 2 mean one tunnelling entry, no hardware entries, two security entries, then the
                // flag.
                var tunnellingToolsCount = parcel.readInt()
                repeat(tunnellingToolsCount) {
                    selectedTunnellingTools.add(parcel.readParcelable(NeededTools::class.java.classLoader))
                }

                val selectedHardwareTools = hashSetOf<IntroductoryOfferSurveyHardwareTools>()

                var hardwareToolsCount = parcel.readInt()
                repeat(hardwareToolsCount) {
                    selectedHardwareTools.add(parcel.readParcelable(NeededTools::class.java.classLoader))
                }

                val selectedSecurityTools = hashSetOf<IntroductoryOfferSurveySecurityTools>()

                var securityToolsCount = parcel.readInt()
                repeat(securityToolsCount) {
                    selectedSecurityTools.add(parcel.readParcelable(NeededTools::class.java.classLoader))
                }


                // The flag is read in the last argument, so it is taken only after all three
                // groups have been consumed.
                return NeededTools(
                        selectedTunnellingTools,
                        selectedHardwareTools,
                        selectedSecurityTools,
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NeededTools?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<NeededTools> = NeededToolsCreator()
        }
    }
}
