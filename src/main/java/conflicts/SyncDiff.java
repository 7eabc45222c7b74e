/*
 * Tracks sync conflicts in nine maps. Each map is keyed by an entity, and each value is a
 * ConflictBucket holding the related entities and a resolved flag. collectChanges turns the map
 * keys into a SharingSets, taking the rules themselves for port forwarding and leaving out the
 * entity graph's base entity. isEntityChanged answers per entity and counts a conflict only while
 * its bucket is unresolved. resetEntry marks a bucket resolved without removing it, so it no
 * longer counts as changed but is still collected. Host chain checks also read the database
 * through DatabaseRepository.
 */
package conflicts;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import app.ui.ConnectionIdsHelper;
import kotlin.collections.CollectionsKt;
import sharing.DatabaseRepository;
import sharing.EntityGraph;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SyncDiff {
   /**
    * Values are always read as ConflictBucket, and lookups depend on each model's equals and
    * hashCode, since the keys are model objects rather than ids.
    */
   private final HashMap sshKeysAndIdentities;
   private final HashMap snippetsAndSshConfigs;
   private final HashMap identitiesAndProxies;
   private final HashMap identitiesAndTelnetConfigIdentity;
   private final HashMap identitiesAndSshConfigIdentity;
   private final HashMap identitiesAndSharedTelnetConfigIdentity;
   private final HashMap identitiesAndSharedSshConfigIdentity;
   /**
    * The buckets in this map hold RuleDBModel entities, which collectChanges copies out
    * individually.
    */
   private final HashMap hostsAndPFRules;
   /**
    * Keys are HostWithTagsModel objects, and the buckets hold ChainHostsDBModel entities whose
    * host-id lists hasChangedChain parses.
    */
   private final HashMap hostsAndChains;

   /**
    * Throws if any map is null, then keeps the given maps themselves rather than copies, so the
    * caller and this object share their contents.
    */
   public SyncDiff(HashMap sshKeysAndIdentities, HashMap snippetsAndSshConfigs, HashMap identitiesAndProxies, HashMap identitiesAndTelnetConfigIdentity, HashMap identitiesAndSshConfigIdentity, HashMap identitiesAndSharedTelnetConfigIdentity, HashMap identitiesAndSharedSshConfigIdentity, HashMap hostsAndPFRules, HashMap hostsAndChains) {
      Intrinsics.checkNotNullParameter(sshKeysAndIdentities, "sshKeysAndIdentities");
      Intrinsics.checkNotNullParameter(snippetsAndSshConfigs, "snippetsAndSshConfigs");
      Intrinsics.checkNotNullParameter(identitiesAndProxies, "identitiesAndProxies");
      Intrinsics.checkNotNullParameter(identitiesAndTelnetConfigIdentity, "identitiesAndTelnetConfigIdentity");
      Intrinsics.checkNotNullParameter(identitiesAndSshConfigIdentity, "identitiesAndSshConfigIdentity");
      Intrinsics.checkNotNullParameter(identitiesAndSharedTelnetConfigIdentity, "identitiesAndSharedTelnetConfigIdentity");
      Intrinsics.checkNotNullParameter(identitiesAndSharedSshConfigIdentity, "identitiesAndSharedSshConfigIdentity");
      Intrinsics.checkNotNullParameter(hostsAndPFRules, "hostsAndPFRules");
      Intrinsics.checkNotNullParameter(hostsAndChains, "hostsAndChains");
      this.sshKeysAndIdentities = sshKeysAndIdentities;
      this.snippetsAndSshConfigs = snippetsAndSshConfigs;
      this.identitiesAndProxies = identitiesAndProxies;
      this.identitiesAndTelnetConfigIdentity = identitiesAndTelnetConfigIdentity;
      this.identitiesAndSshConfigIdentity = identitiesAndSshConfigIdentity;
      this.identitiesAndSharedTelnetConfigIdentity = identitiesAndSharedTelnetConfigIdentity;
      this.identitiesAndSharedSshConfigIdentity = identitiesAndSharedSshConfigIdentity;
      this.hostsAndPFRules = hostsAndPFRules;
      this.hostsAndChains = hostsAndChains;
   }

   // Every argument whose bit is set in the mask is replaced by a new empty map.
   public SyncDiff(HashMap sshKeysAndIdentities, HashMap snippetsAndSshConfigs, HashMap identitiesAndProxies, HashMap identitiesAndTelnetConfigIdentity, HashMap identitiesAndSshConfigIdentity, HashMap identitiesAndSharedTelnetConfigIdentity, HashMap identitiesAndSharedSshConfigIdentity, HashMap hostsAndPFRules, HashMap hostsAndChains, int mask, DefaultConstructorMarker marker) {
      // Worked example: a mask of 384 (128 + 256) gives fresh maps for hostsAndPFRules and
      // hostsAndChains, while the other seven arguments pass through unchanged; the marker is
      // never read.
      this((mask & 1) != 0 ? new HashMap() : sshKeysAndIdentities,
              (mask & 2) != 0 ? new HashMap() : snippetsAndSshConfigs,
              (mask & 4) != 0 ? new HashMap() : identitiesAndProxies,
              (mask & 8) != 0 ? new HashMap() : identitiesAndTelnetConfigIdentity,
              (mask & 16) != 0 ? new HashMap() : identitiesAndSshConfigIdentity,
              (mask & 32) != 0 ? new HashMap() : identitiesAndSharedTelnetConfigIdentity,
              (mask & 64) != 0 ? new HashMap() : identitiesAndSharedSshConfigIdentity,
              (mask & 128) != 0 ? new HashMap() : hostsAndPFRules,
              (mask & 256) != 0 ? new HashMap() : hostsAndChains);
   }

   /**
    * Returns true only for a host whose chain bucket exists and is unresolved, and then only if a
    * chained host is missing from the graph or the stored chains differ from the database;
    * resolved or absent buckets give false.
    */
   private final boolean hasChangedChain(HostWithTagsModel host, EntityGraph graph) {
      boolean result;
      // The labeled block lets the first chained host that is missing from the graph end both
      // loops at once with a true result.
      chainCheck: {
         ConflictBucket bucket = (ConflictBucket)this.hostsAndChains.get(host);
         if (bucket != null && !bucket.isResolved()) {
            Iterator chainIterator = bucket.getEntities().iterator();

            while(chainIterator.hasNext()) {
               ChainHostsDBModel chain = (ChainHostsDBModel)chainIterator.next();
               // parseIdList turns the chain's stored host list into ids, and each id is then
               // looked up on its own.
               Iterator idIterator = ConnectionIdsHelper.parseIdList(chain.getChainigHosts()).iterator();

               while(idIterator.hasNext()) {
                  Long hostId = (Long)idIterator.next();
                  // A fresh repository is built for every id. The mask 262143 is 2^18 − 1, so all
                  // eighteen null arguments take their defaults.
                  DatabaseRepository repository = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null);
                  // A null id in the parsed list throws here instead of reaching the lookup.
                  Intrinsics.checkNotNull(hostId);
                  HostDBModel chainedHost = repository.getHostById(hostId);
                  // Ids with no matching host row are skipped, so a deleted chained host never
                  // counts as a change by itself.
                  if (chainedHost != null) {
                     HostWithTagsModel chainedHostWithTags = EntityGraph.Companion.toHostWithTags(chainedHost);
                     // The converted host is matched by equals against the graph's host
                     // collection; one that is absent means the chain reaches outside the shared
                     // graph.
                     if (!graph.getHostsWithTags().contains(chainedHostWithTags)) {
                        result = true;
                        break chainCheck;
                     }
                  }
               }
            }
         }

         // Reached when every chained host was found in the graph. The bucket's entities are
         // compared null-safely with the chains that the database reports for this host's id and
         // encryption, and any difference counts as a change.
         bucket = (ConflictBucket)this.hostsAndChains.get(host);
         result = bucket != null && !bucket.isResolved() ? !Intrinsics.areEqual(bucket.getEntities(), (new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null)).getChainHostsEncryptedWith(host.getIdInDatabase(), host.getEncryptedWith())) : false;
      }

      return result;
   }

   /**
    * A host counts as changed when its port-forwarding bucket is unresolved or its chain check
    * reports a change. The chain check runs even when the rules already decided the result, so it
    * can still touch the database.
    */
   private final boolean isHostChanged(HostWithTagsModel host, EntityGraph graph) {
      ConflictBucket bucket = (ConflictBucket)this.hostsAndPFRules.get(host);
      boolean rulesChanged;
      if (bucket != null) {
         rulesChanged = !bucket.isResolved();
      } else {
         rulesChanged = false;
      }

      boolean chainChanged = this.hasChangedChain(host, graph);
      return rulesChanged || chainChanged;
   }

   /**
    * Returns true only when packageId is non-null, the graph's base entity is a
    * SnippetPackageDBModel, and the two ids match. For example, a snippet in package 7 with base
    * package 7 gives true, while a null package id gives false.
    */
   private final boolean isInPackage(Long packageId, EntityGraph graph) {
      boolean notInPackage = false;
      boolean result = notInPackage;
      if (packageId != null) {
         result = notInPackage;
         if (graph.getBaseEntity() instanceof SnippetPackageDBModel) {
            if (graph.getBaseEntity().getIdInDatabase() == packageId) {
               result = true;
            } else {
               result = notInPackage;
            }
         }
      }

      return result;
   }

   // Calls resetEntry with null as the related model when bit 2 of the mask is set.
   public static void resetEntryDefaults(SyncDiff diff, SyncableModel entity, SyncableModel relatedModel, int mask, Object marker) {
      if ((mask & 2) != 0) {
         relatedModel = null;
      }

      diff.resetEntry(entity, relatedModel);
   }

   /**
    * Starts from a SharingSets whose five sets all take defaults (31 = five low bits set). Every
    * pass skips the entity that isSameEntity matches to the graph's base entity. Resolved buckets
    * are not filtered out, so reset entries are still collected.
    */
   public final SharingSets collectChanges(EntityGraph graph) {
      Intrinsics.checkNotNullParameter(graph, "graph");
      SharingSets changes = new SharingSets((Set)null, (Set)null, (Set)null, (Set)null, (Set)null, 31, (DefaultConstructorMarker)null);
      Iterator entryIterator = this.sshKeysAndIdentities.entrySet().iterator();

      while(entryIterator.hasNext()) {
         SshKeyDBModel sshKey = (SshKeyDBModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)sshKey, graph.getBaseEntity())) {
            changes.getKeys().add(sshKey);
         }
      }

      entryIterator = this.snippetsAndSshConfigs.entrySet().iterator();

      while(entryIterator.hasNext()) {
         SnippetDBModel snippet = (SnippetDBModel)((Map.Entry)entryIterator.next()).getKey();
         // Snippets are also left out when they belong to the package that is the graph's base
         // entity, because that package already carries them.
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)snippet, graph.getBaseEntity()) && !this.isInPackage(snippet.getPackageId(), graph)) {
            changes.getSnippets().add(snippet);
         }
      }

      // The five identity maps all feed the same identities collection, one pass per map.
      entryIterator = this.identitiesAndProxies.entrySet().iterator();

      while(entryIterator.hasNext()) {
         IdentityDBModel proxyIdentity = (IdentityDBModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)proxyIdentity, graph.getBaseEntity())) {
            changes.getIdentities().add(proxyIdentity);
         }
      }

      entryIterator = this.identitiesAndSshConfigIdentity.entrySet().iterator();

      while(entryIterator.hasNext()) {
         IdentityDBModel sshConfigIdentity = (IdentityDBModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)sshConfigIdentity, graph.getBaseEntity())) {
            changes.getIdentities().add(sshConfigIdentity);
         }
      }

      entryIterator = this.identitiesAndTelnetConfigIdentity.entrySet().iterator();

      while(entryIterator.hasNext()) {
         IdentityDBModel telnetConfigIdentity = (IdentityDBModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)telnetConfigIdentity, graph.getBaseEntity())) {
            changes.getIdentities().add(telnetConfigIdentity);
         }
      }

      entryIterator = this.identitiesAndSharedSshConfigIdentity.entrySet().iterator();

      while(entryIterator.hasNext()) {
         IdentityDBModel sharedSshConfigIdentity = (IdentityDBModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)sharedSshConfigIdentity, graph.getBaseEntity())) {
            changes.getIdentities().add(sharedSshConfigIdentity);
         }
      }

      entryIterator = this.identitiesAndSharedTelnetConfigIdentity.entrySet().iterator();

      while(entryIterator.hasNext()) {
         IdentityDBModel sharedTelnetConfigIdentity = (IdentityDBModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)sharedTelnetConfigIdentity, graph.getBaseEntity())) {
            changes.getIdentities().add(sharedTelnetConfigIdentity);
         }
      }

      // For port forwarding, the rules inside each bucket are collected rather than the host keys,
      // so a host appears in the hosts collection only through hostsAndChains.
      entryIterator = this.hostsAndPFRules.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Iterator ruleIterator = ((ConflictBucket)((Map.Entry)entryIterator.next()).getValue()).getEntities().iterator();

         while(ruleIterator.hasNext()) {
            RuleDBModel rule = (RuleDBModel)ruleIterator.next();
            if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)rule, graph.getBaseEntity())) {
               changes.getRules().add(rule);
            }
         }
      }

      // Hosts are gathered into a list first because HashMap order is unspecified; sorting by
      // database id fixes their order before they are added.
      ArrayList hosts = new ArrayList();
      entryIterator = this.hostsAndChains.entrySet().iterator();

      while(entryIterator.hasNext()) {
         HostWithTagsModel host = (HostWithTagsModel)((Map.Entry)entryIterator.next()).getKey();
         if (!ConflictsResolver.Companion.isSameEntity((SyncableModel)host, graph.getBaseEntity())) {
            hosts.add(host);
         }
      }

      if (hosts.size() > 1) {
         CollectionsKt.sortWith(hosts, new HostIdComparator());
      }

      changes.getHosts().addAll((Collection)hosts);
      return changes;
   }

   /**
    * These getters hand out the live maps, so a caller that changes one also changes what this
    * object reports.
    */
   public final HashMap getHostsAndChains() {
      return this.hostsAndChains;
   }

   public final HashMap getHostsAndPFRules() {
      return this.hostsAndPFRules;
   }

   public final HashMap getIdentitiesAndProxies() {
      return this.identitiesAndProxies;
   }

   public final HashMap getIdentitiesAndSharedSshConfigIdentity() {
      return this.identitiesAndSharedSshConfigIdentity;
   }

   public final HashMap getIdentitiesAndSharedTelnetConfigIdentity() {
      return this.identitiesAndSharedTelnetConfigIdentity;
   }

   public final HashMap getIdentitiesAndSshConfigIdentity() {
      return this.identitiesAndSshConfigIdentity;
   }

   public final HashMap getIdentitiesAndTelnetConfigIdentity() {
      return this.identitiesAndTelnetConfigIdentity;
   }

   public final HashMap getSnippetsAndSshConfigs() {
      return this.snippetsAndSshConfigs;
   }

   public final HashMap getSshKeysAndIdentities() {
      return this.sshKeysAndIdentities;
   }

   /**
    * Dispatches on the entity's runtime type. Keys and snippets count as changed only while their
    * bucket exists and is unresolved, hosts defer to isHostChanged, identities check all five
    * identity maps, and any other type gives false.
    */
   public final boolean isEntityChanged(SyncableModel entity, EntityGraph entityGraph) {
      Intrinsics.checkNotNullParameter(entity, "entity");
      Intrinsics.checkNotNullParameter(entityGraph, "entityGraph");
      boolean resolved;
      if (entity instanceof SshKeyDBModel) {
         ConflictBucket keyBucket = (ConflictBucket)this.sshKeysAndIdentities.get(entity);
         if (keyBucket == null) {
            return false;
         }

         resolved = keyBucket.isResolved();
      } else {
         if (!(entity instanceof SnippetDBModel)) {
            if (entity instanceof HostWithTagsModel) {
               return this.isHostChanged((HostWithTagsModel)entity, entityGraph);
            }

            // An identity counts as changed if any one of its five buckets is present and
            // unresolved; absent buckets count as unchanged.
            if (entity instanceof IdentityDBModel) {
               boolean proxyChanged;
               ConflictBucket bucket = (ConflictBucket)this.identitiesAndProxies.get(entity);
               if (bucket != null) {
                  proxyChanged = !bucket.isResolved();
               } else {
                  proxyChanged = false;
               }

               bucket = (ConflictBucket)this.identitiesAndTelnetConfigIdentity.get(entity);
               boolean telnetConfigChanged;
               if (bucket != null) {
                  telnetConfigChanged = !bucket.isResolved();
               } else {
                  telnetConfigChanged = false;
               }

               bucket = (ConflictBucket)this.identitiesAndSharedTelnetConfigIdentity.get(entity);
               boolean sharedTelnetConfigChanged;
               if (bucket != null) {
                  sharedTelnetConfigChanged = !bucket.isResolved();
               } else {
                  sharedTelnetConfigChanged = false;
               }

               bucket = (ConflictBucket)this.identitiesAndSharedSshConfigIdentity.get(entity);
               boolean sharedSshConfigChanged;
               if (bucket != null) {
                  sharedSshConfigChanged = !bucket.isResolved();
               } else {
                  sharedSshConfigChanged = false;
               }

               bucket = (ConflictBucket)this.identitiesAndSshConfigIdentity.get(entity);
               boolean sshConfigChanged;
               if (bucket != null) {
                  sshConfigChanged = !bucket.isResolved();
               } else {
                  sshConfigChanged = false;
               }

               if (!proxyChanged && !telnetConfigChanged && !sharedTelnetConfigChanged && !sshConfigChanged && !sharedSshConfigChanged) {
                  return false;
               }

               return true;
            }

            return false;
         }

         // A snippet with no bucket never counts as changed, whatever its state elsewhere.
         ConflictBucket snippetBucket = (ConflictBucket)this.snippetsAndSshConfigs.get(entity);
         if (snippetBucket == null) {
            return false;
         }

         resolved = snippetBucket.isResolved();
      }

      // XOR with true negates the flag, so an unresolved bucket gives true.
      return resolved ^ true;
   }

   /**
    * Only checks whether the host is a key, whether or not its rules bucket has been resolved.
    */
   public final boolean hasPortForwardingRules(HostWithTagsModel host) {
      Intrinsics.checkNotNullParameter(host, "host");
      return this.hostsAndPFRules.containsKey(host);
   }

   /**
    * Returns true only when all nine maps are empty. The list of maps is never empty, so the first
    * pass always runs. The second pass runs only after a non-empty map was found, and it also ends
    * with false.
    */
   public final boolean isEmpty() {
      List maps = CollectionsKt.listOf(new HashMap[]{this.sshKeysAndIdentities, this.snippetsAndSshConfigs, this.identitiesAndProxies, this.identitiesAndTelnetConfigIdentity, this.identitiesAndSshConfigIdentity, this.identitiesAndSharedTelnetConfigIdentity, this.identitiesAndSharedSshConfigIdentity, this.hostsAndPFRules, this.hostsAndChains});
      Collection mapCollection = (Collection)maps;
      boolean result = mapCollection.isEmpty();
      boolean emptyByDefault = true;
      boolean allEmpty;
      if (!result) {
         Iterator mapIterator = maps.iterator();

         while(true) {
            allEmpty = emptyByDefault;
            if (!mapIterator.hasNext()) {
               break;
            }

            if (!((HashMap)mapIterator.next()).isEmpty()) {
               allEmpty = false;
               break;
            }
         }
      } else {
         allEmpty = emptyByDefault;
      }

      result = allEmpty;
      if (!allEmpty) {
         Iterator recheckIterator = mapCollection.iterator();

         do {
            result = allEmpty;
            if (!recheckIterator.hasNext()) {
               return result;
            }
         } while(!((HashMap)recheckIterator.next()).isEmpty());

         result = false;
      }

      return result;
   }

   /**
    * Marks one bucket resolved without removing it, so isEntityChanged later reports false for it
    * while collectChanges still lists it. Keys and snippets ignore relatedModel. For hosts and
    * identities, the runtime type of relatedModel picks the map, and a null or unmatched type
    * changes nothing.
    */
   public final void resetEntry(SyncableModel entity, SyncableModel relatedModel) {
      Intrinsics.checkNotNullParameter(entity, "entity");
      if (entity instanceof SshKeyDBModel) {
         if (this.sshKeysAndIdentities.keySet().contains(entity)) {
            ConflictBucket keyBucket = (ConflictBucket)this.sshKeysAndIdentities.get(entity);
            if (keyBucket != null) {
               keyBucket.markResolved();
            }
         }
      } else if (entity instanceof SnippetDBModel) {
         if (this.snippetsAndSshConfigs.keySet().contains(entity)) {
            ConflictBucket snippetBucket = (ConflictBucket)this.snippetsAndSshConfigs.get(entity);
            if (snippetBucket != null) {
               snippetBucket.markResolved();
            }
         }
      } else if (entity instanceof HostWithTagsModel) {
         // A host with a rule resolves its port-forwarding bucket, and one with a chain resolves
         // its chain bucket, which also makes hasChangedChain return false.
         if (relatedModel instanceof RuleDBModel) {
            if (this.hostsAndPFRules.keySet().contains(entity)) {
               ConflictBucket rulesBucket = (ConflictBucket)this.hostsAndPFRules.get(entity);
               if (rulesBucket != null) {
                  rulesBucket.markResolved();
               }
            }
         } else if (relatedModel instanceof ChainHostsDBModel && this.hostsAndChains.keySet().contains(entity)) {
            ConflictBucket chainsBucket = (ConflictBucket)this.hostsAndChains.get(entity);
            if (chainsBucket != null) {
               chainsBucket.markResolved();
            }
         }
      } else if (entity instanceof IdentityDBModel) {
         // A proxy, telnet config or SSH config picks the matching per-identity map. This method
         // has no branch for the two shared-config maps, so their buckets are left as they are.
         if (relatedModel instanceof ProxyDBModel) {
            if (this.identitiesAndProxies.keySet().contains(entity)) {
               ConflictBucket proxiesBucket = (ConflictBucket)this.identitiesAndProxies.get(entity);
               if (proxiesBucket != null) {
                  proxiesBucket.markResolved();
               }
            }
         } else if (relatedModel instanceof TelnetRemoteConfigDBModel) {
            if (this.identitiesAndTelnetConfigIdentity.containsKey(entity)) {
               ConflictBucket telnetBucket = (ConflictBucket)this.identitiesAndTelnetConfigIdentity.get(entity);
               if (telnetBucket != null) {
                  telnetBucket.markResolved();
               }
            }
         } else if (relatedModel instanceof SshRemoteConfigDBModel && this.identitiesAndSshConfigIdentity.containsKey(entity)) {
            ConflictBucket sshBucket = (ConflictBucket)this.identitiesAndSshConfigIdentity.get(entity);
            if (sshBucket != null) {
               sshBucket.markResolved();
            }
         }
      }

   }

   /**
    * The body is empty, so calling it leaves every map and bucket unchanged.
    */
   public final void reset() {
   }
}
