/*
 * Sends registration, verification-resend and email-verification requests as JSON POSTs to one
 * backend and reduces each reply to a Result<Unit>. The public methods only build the body, and
 * the shared post helper runs the call off the main thread. Network and server failures both
 * become a failed Result whose message is meant for the user.
 */
package com.velberen.app.data.auth

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

@Singleton
class AuthRepository @Inject constructor(
    private val client: OkHttpClient,
) {
    private val jsonType = "application/json; charset=utf-8".toMediaType()
    private val baseUrl = "https://backend.example"

    suspend fun register(input: AndroidRegistrationInput): Result<Unit> {
        return post(
            "/api/auth/register",
            JSONObject()
                .put("fullName", input.fullName)
                .put("email", input.email)
                .put("password", input.password)
                .put("confirmPassword", input.confirmPassword)
                .put("country", input.country)
                .put("phone", input.phone)
                .put("referralCode", input.referralCode)
                .put("agreeTerms", input.agreeTerms),
        )
    }

    suspend fun resendVerification(email: String): Result<Unit> {
        return post("/api/auth/resend-verification", JSONObject().put("email", email))
    }

    suspend fun verifyEmail(email: String, code: String): Result<Unit> {
        return post("/api/auth/verify-email", JSONObject().put("email", email).put("code", code))
    }

    /**
     * The blocking OkHttp call runs on the IO dispatcher, and runCatching turns any exception from
     * the network, parsing or the checks below into Result.failure.
     */
    private suspend fun post(path: String, body: JSONObject): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url("$baseUrl$path")
                .post(body.toString().toRequestBody(jsonType))
                .build()
            // use closes the response even when a check below throws.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // Error bodies may not be JSON; then payload is null and the generic fallback
                    // message is used.
                    val payload = runCatching { JSONObject(text) }.getOrNull()
                    throw IllegalStateException(authErrorMessage(payload?.optString("error")))
                }

                val payload = if (text.isBlank()) null else runCatching { JSONObject(text) }.getOrNull()
                // A 2xx reply still fails on "success": false, while a missing field, a blank body
                // or a non-JSON body counts as success.
                if (payload != null && !payload.optBoolean("success", true)) {
                    throw IllegalStateException(authErrorMessage(payload.optString("message")))
                }
                // For example, {"success":true,"emailDelivery":"failed"} still fails.
                if (payload?.optString("emailDelivery") == "failed") {
                    throw IllegalStateException("We could not send the verification email. Please try again shortly.")
                }
            }
        }
    }

    /**
     * A null or blank message becomes the fallback, so a 500 with body "oops" yields "Request
     * failed. Please try again."
     */
    private fun authErrorMessage(message: String?): String {
        val fallback = "Request failed. Please try again."
        return toUserAuthMessage(message.orEmpty())
            .takeIf { it.isNotBlank() }
            ?: fallback
    }

    private fun toUserAuthMessage(message: String): String {
        return if (
            message.contains("testing emails", ignoreCase = true) ||
            message.contains("verify a domain", ignoreCase = true) ||
            message.contains("resend.com/domains", ignoreCase = true) ||
            message.contains("from address", ignoreCase = true)
        ) {
            "Verification email delivery is not fully configured yet. Please try again after VelbeRen verifies its sending domain."
        } else {
            message
        }
    }
}
