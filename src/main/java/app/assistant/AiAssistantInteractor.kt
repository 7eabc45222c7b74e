/*
 * Fetches a shell-assist result through AiAssistantApiRepository and passes it to the callback. On
 * success the callback gets the generated command together with the query it came from; on failure
 * it gets only the error text.
 */
package app.assistant

class AiAssistantInteractor(
    private val aiAssistantRepository: AiAssistantApiRepository,
    private val callback: AssistantCallback
) {
    interface AssistantCallback {
        fun onSuccess(generatedCommand: String, originalQuery: String)
        fun onFailure(message: String)
    }

    suspend fun requestAssist(query: String, os: String, shell: String, version: String) {
        val result = aiAssistantRepository.fetchAssist(query, os, shell, version)
        when (result) {
            is AiAssistantApiRepository.AssistResult.Success -> {
                callback.onSuccess(result.response, query)
            }
            is AiAssistantApiRepository.AssistResult.Failed -> {
                callback.onFailure(result.error)
            }
        }
    }
}
