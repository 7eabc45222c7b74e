/*
 * Keeps only the groups that the encrypted-items filter reports as accessible, walking the
 * original list so its order and any duplicates survive. Membership is tested with contains, so a
 * group is kept when any equal group is in the accessible result.
 */
package app.groups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import vault.EncryptedItemsFilter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EncryptionFilter {
    public final List<GroupDBModel> filterByEncryption(List<GroupDBModel> preFilterList) {
        Intrinsics.checkNotNullParameter(preFilterList, "preFilterList");

        List<GroupDBModel> accessible = EncryptedItemsFilter.Companion.create().filterGroups(preFilterList);

        ArrayList finalFilteredList = new ArrayList();

        for (Object element : preFilterList) {

            if (accessible.contains(element))
                finalFilteredList.add(element);
        }

        return finalFilteredList;
    }
}
