/*
 * Downloads a user's avatar by id and stores the outcome in the avatar cache, saving the bytes on
 * success and null on failure. refreshAvatar wraps this in runBlocking, so synchronous callers
 * wait for both the download and the save.
 */
package app.avatar

import app.avatar.api.ImageRepository
import kotlinx.coroutines.runBlocking
import sync3.AvatarCache

class AvatarSyncRepository(
    private val downloadUserAvatarApiRepository: ImageRepository,
    private val avatarsCacheRepository: AvatarCache
)  {

    private suspend fun downloadAndCache(userAvatarId: Long) {
        // An id of zero means there is no avatar, so nothing is downloaded or cached.
        if(userAvatarId == 0L) return
        when (val result = downloadUserAvatarApiRepository.downloadAvatar(userAvatarId.toInt())) {
            is ImageRepository.Result.Success -> avatarsCacheRepository.saveAvatar(userAvatarId.toInt(), result.bytes)
            is ImageRepository.Result.Failure -> avatarsCacheRepository.saveAvatar(userAvatarId.toInt(), null)
            else -> Unit
        }

    }

    // Blocks the calling thread until the avatar is downloaded and cached.
    fun refreshAvatar(userAvatarId: Long) {
        runBlocking {
            downloadAndCache(userAvatarId)
        }
    }
}
