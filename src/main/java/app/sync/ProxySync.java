/*
 * Creates, updates and deletes proxy records and keeps each proxy's linked identity in step, using
 * IdentitySync for identity writes. saveProxy posts new proxies and saves any identity that has no
 * id yet. updateProxy compares the incoming Proxy with the stored row through setIfChanged and
 * setIfDifferent. These copy differing values through the setter lambdas, and the row is written
 * only when a field or the identity link changed. deleteProxy also removes a linked identity when
 * it is invisible.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.proxy.Proxy;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.di.ServiceLocator;
import kotlin.jvm.functions.Function1;

public abstract class ProxySync {

    /**
     * Single shared Companion instance; every operation is reached as ProxySync.Companion.
     */
    public static final Companion Companion = new Companion(null);
    private static final ServiceLocator defaultDb = ServiceLocator.getInstance();
    /**
     * When non-null, it takes precedence over defaultDb in every method here that resolves a
     * locator itself.
     */
    private static ServiceLocator overrideDb;

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The non-short-circuit | makes every setter run even after an earlier field has already
         * differed; with || the later fields would stay stale. The shared flag comes from
         * encryptedWith: a key id of 3 gives true, and null gives false.
         */
        private boolean proxyChanged(
                Proxy proxy, ProxyDBModel proxyDBModel, Long encryptedWith
        ) {
            return setIfChanged(
                    proxyDBModel.getType(),
                    proxy.getType().name(),
                    new ProxyTypeSetter(proxyDBModel)
            ) | setIfChanged(
                    proxyDBModel.getHost(),
                    proxy.getHost(),
                    new ProxyHostSetter(proxyDBModel)
            ) | setIfChanged(
                    proxyDBModel.getPort(),
                    proxy.getPort(),
                    new ProxyPortSetter(proxyDBModel)
            ) | setIfChanged(
                    proxyDBModel.isShared(),
                    encryptedWith != null,
                    new ProxySharedSetter(proxyDBModel)
            ) | setIfChanged(
                    proxyDBModel.getEncryptedWith(),
                    encryptedWith,
                    new ProxyEncryptedWithSetter(proxyDBModel)
            );
        }

        /**
         * Returns null for a null proxy and returns the proxy's id when it is positive, without
         * writing. Otherwise it posts a new row with the given encryption key and returns
         * postItem's result.
         */
        public final Long saveProxy(Proxy proxy, Long encryptedWith) {
            // Falls back to the default locator when no override is set.
            ServiceLocator serviceLocator = ProxySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = ProxySync.getDefaultDb();
            }
            if (proxy == null) {
                return null;
            }
            Long existingId = proxy.getId() > 0 ? Long.valueOf(proxy.getId()) : null;
            if (existingId != null) {
                return existingId;
            }
            ProxyDBModel proxyDBModel = new ProxyDBModel(
                    proxy.getType().name(),
                    proxy.getHost(),
                    proxy.getPort()
            );
            proxyDBModel.setEncryptedWith(encryptedWith);
            Identity identity = proxy.getIdentity();
            if (identity != null) {
                Long identityId;
                // An identity that is already stored is linked by its id. A new one first takes
                // the proxy's encryption key, so both are saved under the same key, and is then
                // saved through IdentitySync.
                if (identity.getId() > 0) {
                    identityId = Long.valueOf(identity.getId());
                } else {
                    identity.setEncryptedWith(encryptedWith);
                    identityId = IdentitySync.Companion.saveIdentity(identity);
                }
                proxyDBModel.setIdentityId(identityId);
            }
            return serviceLocator.getProxyApiAdapter().postItem(proxyDBModel);
        }

        /**
         * Before deleting the proxy, an invisible identity linked with an id above zero is deleted
         * too. Visible identities stay, because other records may reuse them.
         */
        public final void deleteProxy(long localId) {
            ServiceLocator serviceLocator = ProxySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = ProxySync.getDefaultDb();
            }
            ProxyDBModel itemByLocalId = serviceLocator.getProxyDbAdapter().getItemByLocalId(localId);
            if (itemByLocalId != null && itemByLocalId.getIdentityId() != null) {
                Number identityId = itemByLocalId.getIdentityId();
                if (identityId.longValue() > 0) {
                    Number identityId2 = itemByLocalId.getIdentityId();
                    IdentityDBModel linkedIdentity = serviceLocator.getIdentityDbAdapter().getItemByLocalId(identityId2.longValue());
                    if (linkedIdentity != null && !linkedIdentity.isVisible()) {
                        IdentitySync.Companion.deleteIdentity(itemByLocalId.getIdentityId());
                    }
                }
            }
            serviceLocator.getProxyApiAdapter().deleteItem(itemByLocalId);
        }

        /**
         * A proxy id of zero or below is returned unchanged with no database work. A missing
         * stored row yields null. Otherwise the id is returned whether or not anything was
         * written.
         */
        public final Long updateProxy(Proxy proxy, Long encryptedWith) {
            ServiceLocator serviceLocator = ProxySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = ProxySync.getDefaultDb();
            }
            long id = proxy.getId();
            if (id > 0) {
                ProxyDBModel itemByLocalId = serviceLocator.getProxyDbAdapter().getItemByLocalId(id);
                if (itemByLocalId == null) {
                    return null;
                }
                boolean proxyChanged = proxyChanged(proxy, itemByLocalId, encryptedWith);
                // The non-short-circuit | guarantees the identity link is synced even when
                // proxyChanged already returned true.
                if (proxyChanged | syncProxyIdentityLink(serviceLocator, proxy, itemByLocalId, encryptedWith)) {
                    serviceLocator.getProxyApiAdapter().putItem(itemByLocalId);
                }
            }
            return Long.valueOf(id);
        }

        /**
         * Intrinsics.areEqual is a null-safe equals, so two nulls count as equal. A stored port 22
         * with an incoming 2222 invokes the setter with 2222 and returns true.
         */
        private boolean setIfChanged(
                Object currentValue, Object newValue, Function1 setter
        ) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(currentValue, newValue)) {
                setter.invoke(newValue);
                return true;
            }
            return false;
        }

        // Unlike setIfChanged, a null current value always counts as a change.
        private boolean setIfDifferent(
                Object currentValue, Object newValue, Function1 setter
        ) {
            // Stored null with incoming null still invokes the setter with null and reports true.
            if (currentValue != null && kotlin.jvm.internal.Intrinsics.areEqual(currentValue, newValue)) {
                return false;
            }
            setter.invoke(newValue);
            return true;
        }

        private boolean identityChanged(
                Identity identity, IdentityDBModel identityDBModel, Long encryptedWith
        ) {
            // All three checks run and write their fields before any result is inspected, so every
            // differing field is updated. The method then reports true if at least one check did.
            Boolean[] results = new Boolean[3];
            results[0] = setIfDifferent(
                    identityDBModel.getUsername(),
                    identity.getUsername(),
                    new IdentityUsernameSetter(identityDBModel)
            );
            results[1] = setIfDifferent(
                    identityDBModel.getPassword(),
                    identity.getPassword(),
                    new IdentityPasswordSetter(identityDBModel)
            );
            results[2] = setIfChanged(
                    identityDBModel.getEncryptedWith(),
                    encryptedWith,
                    new IdentityEncryptedWithSetter(identityDBModel)
            );
            List resultList = kotlin.collections.CollectionsKt.listOf(results);
            if (!(resultList instanceof Collection) || !resultList.isEmpty()) {
                Iterator it = resultList.iterator();
                while (it.hasNext()) {
                    if (((Boolean) it.next()).booleanValue()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * If the proxy already links an identity id and that row exists, the decision passes to
         * syncIdentityLink. If the row is gone, the link is cleared and the incoming identity is
         * not saved. With no link, the identity takes the proxy's key and is saved and linked.
         * Every branch except syncIdentityLink reports true.
         */
        private boolean syncProxyIdentity(
                ServiceLocator serviceLocator,
                Identity identity,
                ProxyDBModel proxyDBModel,
                Long encryptedWith
        ) {
            Number identityId = proxyDBModel.getIdentityId();
            if (identityId != null) {
                IdentityDBModel itemByLocalId = serviceLocator
                        .getIdentityDbAdapter()
                        .getItemByLocalId(identityId.longValue());
                if (itemByLocalId != null) {
                    return syncIdentityLink(
                            serviceLocator, itemByLocalId, identity, proxyDBModel, encryptedWith
                    );
                }
                proxyDBModel.setIdentityId(null);
                return true;
            }
            identity.setEncryptedWith(encryptedWith);
            proxyDBModel.setIdentityId(IdentitySync.Companion.saveIdentity(identity));
            return true;
        }

        /**
         * If the stored identity is visible, the incoming one is linked through saveIdentity,
         * which reuses a positive id or creates a new row. If the stored one is invisible but the
         * incoming one is visible, the stored one is deleted and the proxy is pointed at the
         * incoming id. If both are invisible, the stored row is edited in place and written only
         * when a field changed.
         */
        private boolean syncIdentityLink(
                ServiceLocator serviceLocator,
                IdentityDBModel identityDBModel,
                Identity identity,
                ProxyDBModel proxyDBModel,
                Long encryptedWith
        ) {
            boolean changed;
            if (identityDBModel.isVisible()) {
                proxyDBModel.setIdentityId(IdentitySync.Companion.saveIdentity(identity));
                return true;
            }
            if (identity.isVisible()) {
                serviceLocator.getIdentityApiAdapter().deleteItem(identityDBModel);
                proxyDBModel.setIdentityId(identity.getId());
                return true;
            }
            changed = identityChanged(identity, identityDBModel, encryptedWith);
            if (changed) {
                serviceLocator.getIdentityApiAdapter().putItem(identityDBModel);
            }
            return changed;
        }

        /**
         * Returns false when nothing is linked, so updateProxy can skip the write. Otherwise it
         * deletes the linked identity only if it is invisible, clears the link and reports a
         * change.
         */
        private boolean unlinkIdentity(ProxyDBModel proxyDBModel) {
            ServiceLocator serviceLocator = ProxySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = ProxySync.getDefaultDb();
            }
            Number identityId = proxyDBModel.getIdentityId();
            if (identityId == null) {
                return false;
            }
            long identityLocalId = identityId.longValue();
            IdentityDBModel itemByLocalId = serviceLocator
                    .getIdentityDbAdapter()
                    .getItemByLocalId(identityLocalId);
            if (itemByLocalId != null) {
                if (!itemByLocalId.isVisible()) {
                    IdentitySync.Companion.deleteIdentity(identityLocalId);
                }
            }
            proxyDBModel.setIdentityId(null);
            return true;
        }

        /**
         * A proxy carrying an identity syncs that identity; a proxy without one loses any existing
         * link.
         */
        private boolean syncProxyIdentityLink(
                ServiceLocator serviceLocator,
                Proxy proxy,
                ProxyDBModel proxyDBModel,
                Long encryptedWith
        ) {
            Identity identity = proxy.getIdentity();
            if (identity != null) {
                return syncProxyIdentity(
                        serviceLocator, identity, proxyDBModel, encryptedWith
                );
            }
            return unlinkIdentity(proxyDBModel);
        }
    }

    public static final ServiceLocator getDefaultDb() {
        return defaultDb;
    }

    public static final ServiceLocator getOverrideDb() {
        return overrideDb;
    }
}
