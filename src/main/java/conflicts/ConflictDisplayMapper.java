/*
 * Turns synced vault models into the records a conflicts screen shows, and turns saved model
 * references back into loaded models. toConflictArgs flattens the forecast conflicts from a
 * SharingSets and gives each model a class, title, subtitle and icon. toSourceEntitiesArgs reduces
 * models to a class and local id, and fromSourceEntities reloads them one by one through the
 * adapters from ServiceLocator. Static maps, built once at class load, give per-class plural and
 * icon resource ids. All the instance methods sit on the single ArgDataFactory held in factory.
 */
package conflicts;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;

import vaultflow.MoveDialogParams;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.di.ServiceLocator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ConflictDisplayMapper {

    public static final class ArgDataFactory {
        @NotNull
        public final ConflictsArgData[] toConflictArgs(@NotNull SharingSets forecastConflicts) {
            // The nested collections from asList are joined in order, group after group, so the
            // output keeps that order.
            Iterable models = CollectionsKt.flatten(forecastConflicts.asList());
            // The helper returns the real size when the source is a Collection and 10 otherwise;
            // the value is only a starting capacity.
            ArrayList argData = new ArrayList(CollectionsKt.collectionSizeOrDefault(models, 10));
            Iterator it = models.iterator();
            while (it.hasNext()) {
                SyncableModel model = (SyncableModel) it.next();
                ConflictsArgData data;
                if (model instanceof SshKeyDBModel) {
                    data = ConflictDisplayMapper.factory.keyArgData((SshKeyDBModel) model);
                } else if (model instanceof SnippetDBModel) {
                    data = ConflictDisplayMapper.factory.snippetArgData((SnippetDBModel) model);
                } else if (model instanceof IdentityDBModel) {
                    data = ConflictDisplayMapper.factory.identityArgData((IdentityDBModel) model);
                } else if (model instanceof RuleDBModel) {
                    data = ConflictDisplayMapper.factory.ruleArgData((RuleDBModel) model);
                } else {
                    if (!(model instanceof HostWithTagsModel)) {
                        throw new IllegalStateException("Can't add model to conflicts array");
                    }
                    data = ConflictDisplayMapper.factory.hostArgData((HostWithTagsModel) model);
                }
                argData.add(data);
            }
            // Passing a zero-length array lets toArray allocate one of the exact size, so an empty
            // input gives an empty array.
            return (ConflictsArgData[]) argData.toArray(new ConflictsArgData[0]);
        }

        @NotNull
        public final SourceEntitiesArgData[] toSourceEntitiesArgs(@NotNull List<? extends SyncableModel> sourceModels) {
            ArrayList entities = new ArrayList(CollectionsKt.collectionSizeOrDefault(sourceModels, 10));
            Iterator it = sourceModels.iterator();
            while (it.hasNext()) {
                SyncableModel model = (SyncableModel) it.next();
                SourceEntitiesArgData data;
                if (model instanceof IdentityDBModel) {
                    data = new SourceEntitiesArgData(model.getClass(), ((IdentityDBModel) model).getIdInDatabase());
                } else if (model instanceof HostDBModel) {
                    data = new SourceEntitiesArgData(model.getClass(), ((HostDBModel) model).getIdInDatabase());
                } else if (model instanceof RuleDBModel) {
                    data = new SourceEntitiesArgData(model.getClass(), ((RuleDBModel) model).getIdInDatabase());
                } else if (model instanceof GroupDBModel) {
                    data = new SourceEntitiesArgData(model.getClass(), ((GroupDBModel) model).getIdInDatabase());
                } else if (model instanceof SnippetDBModel) {
                    data = new SourceEntitiesArgData(model.getClass(), ((SnippetDBModel) model).getIdInDatabase());
                } else if (model instanceof SnippetPackageDBModel) {
                    data = new SourceEntitiesArgData(model.getClass(), ((SnippetPackageDBModel) model).getIdInDatabase());
                } else {
                    if (!(model instanceof SshKeyDBModel)) {
                        // An unsupported model ends the whole conversion, even when earlier
                        // entries were already converted.
                        throw new IllegalStateException("Can't find model class to convert" + String.valueOf(model.getClass()));
                    }
                    data = new SourceEntitiesArgData(model.getClass(), ((SshKeyDBModel) model).getIdInDatabase());
                }
                entities.add(data);
            }
            return (SourceEntitiesArgData[]) entities.toArray(new SourceEntitiesArgData[0]);
        }

        @NotNull
        public final MoveDialogParams createSharingRequest(@Nullable Long id, @NotNull String action) {
            // Only the id, which may be null, and the action come from the caller. Every other
            // argument is fixed, including the closing tag string.
            return new MoveDialogParams(id, false, action, true, true, false, null, "no_credentials_sharing");
        }

        @NotNull
        public final List<Class<?>> getRuleModelClasses() {
            // This only forwards to the static list, so the instance and static accessors always
            // return the same object.
            return ConflictDisplayMapper.getRuleModelClasses();
        }

        @NotNull
        public final List<SyncableModel> fromSourceEntities(@NotNull List<SourceEntitiesArgData> sourceEntitiesArgData) {
            ArrayList models = new ArrayList();
            Iterator it = sourceEntitiesArgData.iterator();
            while (it.hasNext()) {
                SourceEntitiesArgData data = (SourceEntitiesArgData) it.next();
                Class entityType = data.getEntityType();
                SyncableModel snippetDbModel;
                // The checks compare class objects with equals rather than instanceof, so only
                // these exact classes are recognised.
                if (IdentityDBModel.class.equals(entityType)) {
                    snippetDbModel = ServiceLocator.getInstance().getIdentityDbAdapter().getItemByLocalId(data.getLocalId());
                } else if (!(HostDBModel.class.equals(entityType))) {
                    if (!HostWithTagsModel.class.equals(entityType)) {
                        if (RuleDBModel.class.equals(entityType)) {
                            snippetDbModel = ServiceLocator.getInstance().getPfRulesDbAdapter().getItemByLocalId(data.getLocalId());
                        } else if (!(GroupDBModel.class.equals(entityType))) {
                            if (!SnippetDBModel.class.equals(entityType)) {
                                if (SnippetPackageDBModel.class.equals(entityType)) {
                                    snippetDbModel = ServiceLocator.getInstance().getSnippetPackageDbAdapter().getItemByLocalId(data.getLocalId());
                                } else if (SshKeyDBModel.class.equals(entityType)) {
                                    snippetDbModel = ServiceLocator.getInstance().getSshKeyDbAdapter().getItemByLocalId(data.getLocalId());
                                } else {
                                    // An entity class outside the eight handled ones ends the
                                    // whole call, even if earlier entries loaded.
                                    throw new IllegalStateException("Can't find model class name to convert" + data.getEntityType());
                                }
                            } else {
                                snippetDbModel = ServiceLocator.getInstance().getSnippetDbAdapter().getItemByLocalId(data.getLocalId());
                            }
                        } else {
                            snippetDbModel = ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(data.getLocalId());
                        }
                    } else {
                        snippetDbModel = ServiceLocator.getInstance().getHostsDbAdapter().getItemByLocalId(data.getLocalId());
                    }
                } else {
                    snippetDbModel = ServiceLocator.getInstance().getHostsDbAdapter().getItemByLocalId(data.getLocalId());
                }
                // A missing row, such as one deleted since the ids were taken, is skipped quietly
                // instead of failing the call.
                if (snippetDbModel != null) {
                    models.add(snippetDbModel);
                }
            }
            return models;
        }

        @NotNull
        public final Map<Class<?>, Integer> getIconsByModel() {
            // Like the two getters beside it, this returns the shared static map rather than
            // building a new one.
            return ConflictDisplayMapper.getIconsByModel();
        }

        @NotNull
        public final Map<Class<?>, Integer> getPluralsByModel() {
            return ConflictDisplayMapper.getPluralsByModel();
        }

        private final ConflictsArgData hostArgData(HostWithTagsModel hostDbModel) {
            return new ConflictsArgData(hostDbModel.getClass(), hostDbModel.getTitle().length() == 0 ? hostDbModel.getAddress() : hostDbModel.getTitle(), hostDbModel.getAddress(), Integer.valueOf(R.drawable.ic_host_oval_active));
        }

        private final ConflictsArgData identityArgData(IdentityDBModel identityDbModel) {
            // An empty title falls back to the username, which is also always the subtitle.
            return new ConflictsArgData(identityDbModel.getClass(), identityDbModel.getTitle().length() == 0 ? identityDbModel.getUsername() : identityDbModel.getTitle(), identityDbModel.getUsername(), Integer.valueOf(R.drawable.ic_identity_circle));
        }

        private final ConflictsArgData ruleArgData(RuleDBModel ruleDbModel) {
            // The icon is chosen from the rule type and can be null when the type is null or
            // unrecognised.
            return  new ConflictsArgData(
                    ruleDbModel.getClass(),
                    ruleDbModel.getLabel(),
                    ruleDescription(ruleDbModel),
                    ruleIconRes(ruleDbModel)
            );
        }

        private final ConflictsArgData snippetArgData(SnippetDBModel snippetDbModel) {
            // An empty title falls back to the snippet's expression, so the expression may appear
            // twice.
            return  new ConflictsArgData(
                    snippetDbModel.getClass(),
                    snippetDbModel.getTitle().length() == 0 ?
                            snippetDbModel.getExpression() :
                            snippetDbModel.getTitle(),
                    snippetDbModel.getExpression(),
                    Integer.valueOf(R.drawable.ic_snippet_oval)
            );
        }

        private final ConflictsArgData keyArgData(SshKeyDBModel keyDbModel) {
            // Keys have no fallback: the label is shown as it is and the key type serves as the
            // subtitle.
            return  new ConflictsArgData(
                    keyDbModel.getClass(),
                    keyDbModel.getLabel(),
                    keyDbModel.getKeyType(),
                    Integer.valueOf(R.drawable.ic_key_oval)
            );
        }

        private final String ruleDescription(RuleDBModel ruleDbModel) {
            // Text formatting is left to the adapter's static helper, which receives the type, the
            // bound address, the local port, the host and the remote port.
            return PFRulesDBAdapter.makeDescriptionString(ruleDbModel.getType(), ruleDbModel.getBoundAddress(), ruleDbModel.getLocalPort(), ruleDbModel.getHost(), ruleDbModel.getRemotePort());
        }

        /**
         * This returns an icon per rule type, while the per-class map below holds a single icon
         * for all rules.
         */
        private final Integer ruleIconRes(RuleDBModel ruleDbModel){
            if (ruleDbModel.getType() != null) {
                String type = ruleDbModel.getType();
                // The hash only narrows the candidates. The equals check inside each case confirms
                // the exact string, so a different string with the same hash falls through to
                // null.
                switch (type.hashCode()) {
                    case -1056972079:
                        if (type.equals("Local Rule")) {
                            return Integer.valueOf(R.drawable.ic_pf_local_rrect_active);
                        }
                        break;
                    case -459872618:
                        if (type.equals("Remote Rule")) {
                            return Integer.valueOf(R.drawable.ic_pf_remote_rrect_active);
                        }
                        break;
                    case 686636669:
                        if (type.equals("Dynamic Rule")) {
                            return Integer.valueOf(R.drawable.ic_pf_dynamic_rrect_active);
                        }
                        break;
                }
            }
            // A null type, or any string other than the three rule names, yields no icon.
            return null;
        }

        /**
         * With a private constructor, the field below holds the only instance.
         */
        private ArgDataFactory() {}
    }

    /**
     * The factory's methods reach each other through this shared instance. It is set first among
     * the static fields, but none of the later initialisers depend on it.
     */
    public static final ArgDataFactory factory = new ArgDataFactory();

    @NotNull
    public static final List<Class<?>> getRuleModelClasses() {
        return ruleModelClasses;
    }

    /**
     * A throwaway instance is created only to call the builder. The map is made once when the
     * class loads and is then shared by every caller.
     */
    private static final Map<Class<?>, Integer> pluralsByModel = new ConflictDisplayMapper().buildPluralsMap();

    private static final Map<Class<?>, Integer> iconsByModel = new ConflictDisplayMapper().buildIconsMap();

    /**
     * This holds exactly one entry, RuleDBModel.
     */
    private static final List<Class<?>> ruleModelClasses = CollectionsKt.<Class<?>>listOf(RuleDBModel.class);

    @NotNull
    public static final Map<Class<?>, Integer> getIconsByModel() {
        return iconsByModel;
    }

    @NotNull
    public static final Map<Class<?>, Integer> getPluralsByModel() {
        return pluralsByModel;
    }

    @NotNull
    private final Map<Class<?>, Integer> buildPluralsMap(){
        // Both host classes map to the same plurals resource. Looking up a class that is not
        // listed, such as GroupDBModel or SnippetPackageDBModel, returns null.
        return MapsKt.mapOf(
            new Pair(HostDBModel.class, Integer.valueOf(R.plurals.conflicts_hosts_plurals)),
            new Pair(SshKeyDBModel.class, Integer.valueOf(R.plurals.conflicts_keys_plurals)),
            new Pair(SnippetDBModel.class, Integer.valueOf(R.plurals.conflicts_snippets_plurals)),
            new Pair(HostWithTagsModel.class, Integer.valueOf(R.plurals.conflicts_hosts_plurals)),
            new Pair(RuleDBModel.class, Integer.valueOf(R.plurals.conflicts_rules_plurals)),
            new Pair(IdentityDBModel.class, Integer.valueOf(R.plurals.conflicts_identities_plurals))
        );
    }

    @NotNull
    private final Map<Class<?>, Integer> buildIconsMap(){
        // Both host classes share one icon here. Rules get a single generic icon, unlike the
        // per-type choice in ruleIconRes.
        return MapsKt.mapOf(
            new Pair(HostDBModel.class, Integer.valueOf(R.drawable.ic_host_oval_active)),
            new Pair(SshKeyDBModel.class, Integer.valueOf(R.drawable.ic_key_oval)),
            new Pair(SnippetDBModel.class, Integer.valueOf(R.drawable.ic_snippet_oval)),
            new Pair(HostWithTagsModel.class, Integer.valueOf(R.drawable.ic_host_oval_active)),
            new Pair(RuleDBModel.class, Integer.valueOf(R.drawable.ic_l_rule)),
            new Pair(IdentityDBModel.class, Integer.valueOf(R.drawable.ic_identity_circle))
        );
    }

}
