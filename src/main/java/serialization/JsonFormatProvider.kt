package serialization

import kotlinx.serialization.json.Json

/**
 * The JSON format of the API clients that use Kotlin serialization; keys the models don't declare
 * are skipped.
 */
class JsonFormatProvider {
    companion object {
        val json: Json = Json { ignoreUnknownKeys = true }
    }
}
