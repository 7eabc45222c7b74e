/*
 * Wraps one kind of syncable database record in a typed, parcelable section, so a list of groups,
 * hosts, identities, known hosts, port-forwarding rules, snippet packages, snippets or SSH keys
 * can travel through an Android Parcel as one value. Each subclass writes an element count
 * followed by the elements in list order, and its CREATOR reads the count and then that many
 * elements back, so the read side must mirror the write side of the same subclass exactly. Snippet
 * packages use a different per-element encoding from the other subclasses, and the two must not be
 * mixed.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel

/**
 * The covariant out parameter lets any subclass, such as Groups, be used where a section of
 * SyncableModel is expected, and the sealed hierarchy makes a when over sections exhaustive across
 * the eight subclasses.
 */
sealed class SetupTalmeLioShareEntitiesSectionType<out T : SyncableModel>(open val items: List<T>) : Parcelable {

    /**
     * Each subclass overrides items with its own constructor property, so the data class equals,
     * hashCode, toString and copy are all based on the list; the default empty list serializes as
     * a single count of 0.
     */
    data class Groups(override val items: List<GroupDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<GroupDBModel>(items) {
        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
             * machinery looks for the creator of a class.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Groups> {
                // readParcelable returns a nullable element, so the list is built as MutableList
                // of nullable models and then cast to a non-null List without any per-element
                // check.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): Groups {
                    // The count must be read before any element, matching the order in which
                    // writeToParcel writes it.
                    val size = source.readInt()
                    // MutableList calls the lambda once per index from 0 to size - 1, so elements
                    // come back in the order they were written. For example, three groups written
                    // as 3, g0, g1, g2 are read back as [g0, g1, g2].
                    val groups = MutableList(size) {
                        // The class loader of Groups is used to resolve the element class whose
                        // name writeParcelable stored ahead of each element.
                        source.readParcelable<GroupDBModel>(Groups::class.java.classLoader)
                    }
                    return Groups(groups as List<GroupDBModel>)
                }

                // Returns an array of the requested length with every slot null, as the
                // Parcelable.Creator contract allows.
                override fun newArray(size: Int): Array<Groups?> = arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because the section carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * dest.run makes the Parcel the receiver, so the bare writeInt and writeParcelable calls
         * go to dest, and the block evaluates to Unit.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                // writeParcelable stores the element's class name before its contents, which is
                // what lets readParcelable pick the right creator on the way back.
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * Hosts follows the same count-then-elements layout as Groups, with the element class resolved
     * through the Hosts class loader.
     */
    data class Hosts(override val items: List<HostDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<HostDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Hosts> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): Hosts {
                    val size = source.readInt()
                    val hosts = MutableList(size) {
                        source.readParcelable<HostDBModel>(Hosts::class.java.classLoader)
                    }
                    return Hosts(hosts as List<HostDBModel>)
                }

                override fun newArray(size: Int): Array<Hosts?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * Identities uses the same size-prefixed layout, reading each element through readParcelable
     * with the Identities class loader.
     */
    data class Identities(override val items: List<IdentityDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<IdentityDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Identities> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): Identities {
                    val size = source.readInt()
                    val identities = MutableList(size) {
                        source.readParcelable<IdentityDBModel>(Identities::class.java.classLoader)
                    }
                    return Identities(identities as List<IdentityDBModel>)
                }

                override fun newArray(size: Int): Array<Identities?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * KnownHosts uses the same size-prefixed layout as the sections above.
     */
    data class KnownHosts(override val items: List<KnownHostsDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<KnownHostsDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<KnownHosts> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): KnownHosts {
                    val size = source.readInt()
                    val knownHosts = MutableList(size) {
                        source.readParcelable<KnownHostsDBModel>(KnownHosts::class.java.classLoader)
                    }
                    return KnownHosts(knownHosts as List<KnownHostsDBModel>)
                }

                override fun newArray(size: Int): Array<KnownHosts?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * PortForwardings holds RuleDBModel items and parcels them with the same count-then-elements
     * layout.
     */
    data class PortForwardings(override val items: List<RuleDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<RuleDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PortForwardings> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): PortForwardings {
                    val size = source.readInt()
                    val portForwardings = MutableList(size) {
                        source.readParcelable<RuleDBModel>(PortForwardings::class.java.classLoader)
                    }
                    return PortForwardings(portForwardings as List<RuleDBModel>)
                }

                override fun newArray(size: Int): Array<PortForwardings?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * Unlike the other sections, snippet packages are written without a class name per element, so
     * this parcel can only be read by this CREATOR.
     */
    data class SnippetPackages(override val items: List<SnippetPackageDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<SnippetPackageDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SnippetPackages> {
                // No unchecked cast is needed here because the creator returns non-null
                // SnippetPackageDBModel values directly.
                override fun createFromParcel(source: Parcel): SnippetPackages {
                    val size = source.readInt()
                    val snippetPackages = MutableList(size) {
                        // Calls the element creator directly, with no class-name lookup, so it
                        // consumes exactly the bytes that writeToParcel wrote for one element.
                        SnippetPackageDBModel.CREATOR.createFromParcel(source)
                    }
                    return SnippetPackages(snippetPackages)
                }

                override fun newArray(size: Int): Array<SnippetPackages?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                // Writes only the element's own fields, with no class-name prefix, so the output
                // must match the direct CREATOR read in createFromParcel.
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Snippets returns to the readParcelable and writeParcelable encoding, so each element carries
     * its class name.
     */
    data class Snippets(override val items: List<SnippetDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<SnippetDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Snippets> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): Snippets {
                    val size = source.readInt()
                    val snippets = MutableList(size) {
                        source.readParcelable<SnippetDBModel>(Snippets::class.java.classLoader)
                    }
                    return Snippets(snippets as List<SnippetDBModel>)
                }

                override fun newArray(size: Int): Array<Snippets?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * SshKeys uses the same size-prefixed encoding, resolving elements through the SshKeys class
     * loader.
     */
    data class SshKeys(override val items: List<SshKeyDBModel> = emptyList()) : SetupTalmeLioShareEntitiesSectionType<SshKeyDBModel>(items) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SshKeys> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): SshKeys {
                    val size = source.readInt()
                    val sshKeys = MutableList(size) {
                        source.readParcelable<SshKeyDBModel>(SshKeys::class.java.classLoader)
                    }
                    return SshKeys(sshKeys as List<SshKeyDBModel>)
                }

                override fun newArray(size: Int): Array<SshKeys?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // The count written here tells createFromParcel how many elements to read, so it must
            // equal the number of writeParcelable calls that follow.
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

}
