/*
 * Sorts HostWithTagsModel objects by database id using Kotlin's compareValues. Both arguments are
 * cast to HostWithTagsModel, so any other type throws ClassCastException.
 */
package conflicts;

import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class HostIdComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((HostWithTagsModel)first).getIdInDatabase(), ((HostWithTagsModel)second).getIdInDatabase());
   }
}
