/*
 * Gets the shared root groups from the repository, keeps only those whose isShared flag is set,
 * and returns their database ids with duplicates removed.
 */
package app.groups.sharing

import sync3.GroupRepository

/** Loads the database ids of shared groups. */
class SharedGroupIdsLoader(private val groupDBRepository: GroupRepository) {

    suspend fun loadSharedGroupIds(): Set<Long> {
        return groupDBRepository.getSharedRootGroups()
            .filter { it.isShared }
            .map { it.idInDatabase }
            .toSet()
    }
}
