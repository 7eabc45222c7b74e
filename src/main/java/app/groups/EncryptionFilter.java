package app.groups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.vault.VaultRepository;
import app.vault2.VaultFilter;

import java.util.ArrayList;
import java.util.List;

import vo.s_2;

public final class EncryptionFilter {
    /**
     * Keeps only groups whose encryptedWith matches a currently available vault; order of the
     * input is preserved and the input list is not modified.
     */
    public final List<GroupDBModel> filterByEncryption(List<GroupDBModel> preFilterList) {
        s_2.f(preFilterList, "preFilterList");

        VaultFilter filter = new VaultFilter(VaultRepository.Companion.getAvailableVaults());

        ArrayList finalFilteredList = new ArrayList();

        for (Object element : preFilterList) {

            if (filter.matches(((GroupDBModel) element).getEncryptedWith()))
                finalFilteredList.add(element);
        }

        return finalFilteredList;
    }
}
