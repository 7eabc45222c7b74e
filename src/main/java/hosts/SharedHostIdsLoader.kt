package hosts

import sync3.HostLoader

/** Loads the database ids of the shared hosts (the host twin of app.groups.sharing.SharedGroupIdsLoader). */
internal class SharedHostIdsLoader(private val hostDBRepository: HostLoader) {

    suspend fun loadSharedHostIds(): Set<Long> {
        return hostDBRepository.getAllHosts()
            .filter { it.isShared }
            .map { it.idInDatabase }
            .toSet()
    }
}
