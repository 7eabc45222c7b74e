package sync3

import app.di.RestApiClientFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Repository для проверки статуса студента.
 * Выполняет сетевой запрос и маппинг ответов от сервера.
 *
 * @param restApiClientFactory фабрика REST-клиента (через неё получаем [SyncRestInterface])
 * @param networkDispatcher диспетчер для сетевых вызовов
 */
class StudentCheckRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Результаты проверки студенческого статуса с типобезопасной моделью ошибок.
     */
    sealed class StudentCheckResult {
        /** Проверка выполнена успешно */
        data class Success(val isStudent: Boolean): StudentCheckResult()

        /** Ошибка аутентификации (401) */
        object Unauthorized: StudentCheckResult()

        /** Доступ запрещен (403) */
        object Forbidden: StudentCheckResult()

        /** Endpoint не найден (404) */
        object NotFound: StudentCheckResult()

        /** Слишком много запросов (429) — нужна задержка */
        data class ThrottlingError(val seconds: Int): StudentCheckResult()

        /** Прочая ошибка (исключение, кроме IOException) */
        data class Error(val exception: Exception): StudentCheckResult()

        /** Ошибка сети (IOException) */
        object NetworkError: StudentCheckResult()

        /** Неизвестная ошибка (нет REST-клиента или HTTP-код, которого нет в маппинге) */
        object Unknown: StudentCheckResult()
    }

    /**
     * Парсит HTTP-ошибку Retrofit-ответа в типизированный [StudentCheckResult].
     *
     * Для кода 429 дополнительно обрабатывается HTTP-заголовок Retrofit-ответа
     * `Retry-After` (секунды ожидания): если он присутствует и не пуст, возвращается
     * [StudentCheckResult.ThrottlingError] с разобранным числом (или 0, если число
     * не разобралось); в противном случае — [StudentCheckResult.Unknown].
     *
     * Код, не описанный в `when`, также даёт [StudentCheckResult.Unknown].
     */
    private fun fromResponse(response: Response<*>): StudentCheckResult =
        when (response.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                StudentCheckResult.Unauthorized
            }

            HttpURLConnection.HTTP_FORBIDDEN -> {
                StudentCheckResult.Forbidden
            }

            HttpURLConnection.HTTP_NOT_FOUND -> {
                StudentCheckResult.NotFound
            }

            // 429 has no constant in HttpURLConnection, so the literal code is matched here.
            429 -> {
                val retryAfter = response.headers()["Retry-After"]
                if (!retryAfter.isNullOrEmpty()) {
                    // A non-numeric Retry-After value, such as an HTTP date, still reports
                    // throttling but with 0 seconds; "120" gives ThrottlingError(120).
                    StudentCheckResult.ThrottlingError(retryAfter.toIntOrNull() ?: 0)
                } else {
                    // A 429 with no usable Retry-After is not reported as throttling, so callers
                    // get no delay hint.
                    StudentCheckResult.Unknown
                }
            }

            else -> {
                // Every other status, including 5xx and unmapped 4xx, collapses into Unknown.
                StudentCheckResult.Unknown
            }
        }

    /**
     * Выполняет сетевой запрос для проверки студенческого статуса.
     *
     * @return [StudentCheckResult] с результатом или типизированной ошибкой
     */
    suspend fun checkStudentStatus(): StudentCheckResult {
        // Without a REST interface no request is made, so the result is Unknown rather than
        // NetworkError.
        val restApi = restApiClientFactory.getSyncRestInterface() ?: return StudentCheckResult.Unknown

        // IOException is caught before the generic Exception handler, so transport failures map to
        // NetworkError and are never wrapped in Error.
        return try {
            // Only the network call runs on networkDispatcher; mapping the response happens back
            // on the caller's context.
            val response = withContext(networkDispatcher) {
                restApi.requestGitHubStudentCheck()
            }
            // A successful status with a null body is not treated as Success; it falls through to
            // fromResponse, which yields Unknown for any 2xx code.
            val body = response.body()
            if (response.isSuccessful && body != null) {
                StudentCheckResult.Success(body.isStudent)
            } else {
                fromResponse(response)
            }
        } catch (e: IOException) {
            StudentCheckResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            StudentCheckResult.Error(e)
        }
    }
}
