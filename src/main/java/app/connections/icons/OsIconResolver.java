/*
 * Maps each OsModelType to a drawable for connection icons. getIconResId returns only the resource
 * id, while getIcon loads the drawable from the given Context. The static getIcon forwards to the
 * single Companion instance. Both switches list the same twenty constants with the same resources,
 * so adding an OS value means adding a case to both. A value with no case ends in
 * NoWhenBranchMatchedException.
 */
package app.connections.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.server.auditor.ssh.client.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class OsIconResolver {
    public static final Companion Companion = new Companion(null);

    /** The companion's getIcon in the static form its Kotlin callers use. */
    public static Drawable getIcon(ConnectionIcons.OsModelType os, Context context) {
        return Companion.getIcon(os, context);
    }

    /**
     * Stateless helper; its one shared instance is the static Companion field of the outer class.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Drawable getIcon(ConnectionIcons.OsModelType os, Context context) {
            // Both arguments are checked for null first, so a null fails with the parameter name
            // rather than inside the switch.
            Intrinsics.checkNotNullParameter(os, "os");
            Intrinsics.checkNotNullParameter(context, "context");
            switch (os) {
                // The android value uses the local-hosts icon rather than an OS logo.
                case android:
                    return context.getDrawable(R.drawable.ic_hosts_new_local);
                case ubuntu:
                    return context.getDrawable(R.drawable.ic_ubuntu);
                case osx:
                    return context.getDrawable(R.drawable.ic_macosx);
                case redhat:
                    return context.getDrawable(R.drawable.ic_redhat);
                case centos:
                    return context.getDrawable(R.drawable.ic_centos);
                // Fedora is the one entry whose resource has the os_ prefix instead of ic_;
                // getIconResId uses the same resource.
                case fedora:
                    return context.getDrawable(R.drawable.os_fedora);
                case debian:
                    return context.getDrawable(R.drawable.ic_debian);
                case gentoo:
                    return context.getDrawable(R.drawable.ic_gentoo);
                case mageia:
                    return context.getDrawable(R.drawable.ic_mageia);
                case arch:
                    return context.getDrawable(R.drawable.ic_arch);
                case freebsd:
                    return context.getDrawable(R.drawable.ic_freebsd);
                case netbsd:
                    return context.getDrawable(R.drawable.ic_netbsd);
                case openbsd:
                    return context.getDrawable(R.drawable.ic_openbsd);
                case suse:
                    return context.getDrawable(R.drawable.ic_suse);
                case raspbian:
                    return context.getDrawable(R.drawable.ic_pi);
                case linux:
                    return context.getDrawable(R.drawable.ic_linux);
                case kde:
                    return context.getDrawable(R.drawable.ic_kde_neon);
                case routeros:
                    return context.getDrawable(R.drawable.ic_routeros);
                // none and group are not operating systems but still resolve to their own icons,
                // so callers need no special case for them.
                case none:
                    return context.getDrawable(R.drawable.ic_os_none);
                case group:
                    return context.getDrawable(R.drawable.ic_group);
            }
            // Reached only when os is a constant that none of the cases above lists.
            throw new NoWhenBranchMatchedException();
        }

        /**
         * Same mapping as getIcon, but needs no Context. Callers can store or pass the id and load
         * the drawable later, for example with ContextCompat or an ImageView. A change to one
         * switch must be repeated here to keep the two in step.
         */
        public final int getIconResId(ConnectionIcons.OsModelType os) {
            Intrinsics.checkNotNullParameter(os, "os");
            switch (os) {
                case android:
                    return R.drawable.ic_hosts_new_local;
                case ubuntu:
                    return R.drawable.ic_ubuntu;
                case osx:
                    return R.drawable.ic_macosx;
                case redhat:
                    return R.drawable.ic_redhat;
                case centos:
                    return R.drawable.ic_centos;
                case fedora:
                    return R.drawable.os_fedora;
                case debian:
                    return R.drawable.ic_debian;
                case gentoo:
                    return R.drawable.ic_gentoo;
                case mageia:
                    return R.drawable.ic_mageia;
                case arch:
                    return R.drawable.ic_arch;
                case freebsd:
                    return R.drawable.ic_freebsd;
                case netbsd:
                    return R.drawable.ic_netbsd;
                case openbsd:
                    return R.drawable.ic_openbsd;
                case suse:
                    return R.drawable.ic_suse;
                case raspbian:
                    return R.drawable.ic_pi;
                case linux:
                    return R.drawable.ic_linux;
                case kde:
                    return R.drawable.ic_kde_neon;
                case routeros:
                    return R.drawable.ic_routeros;
                case none:
                    return R.drawable.ic_os_none;
                case group:
                    return R.drawable.ic_group;
            }
            throw new NoWhenBranchMatchedException();
        }
    }
}
