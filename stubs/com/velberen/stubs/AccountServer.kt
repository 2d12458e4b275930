/*
 * Stand-in for the app's account server (a sign-in service, not rebuilt): registrations live in
 * memory, each registration or resend issues a six-digit code that is logged (that log line is the
 * "email"), and verify succeeds only with the code last issued. Errors come back non-2xx with
 * {"error": "..."}, as AuthRepository reads them.
 */
package com.velberen.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

class AccountServer {
    private class Account(val email: String, var code: String, var verified: Boolean = false)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val random = SecureRandom()

    /** The code last issued to email, as the logged "email" tells it. */
    fun codeFor(email: String): String? = accounts[email.lowercase()]?.code

    fun handle(call: String, body: String): MockResponse {
        val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return error(400, "Request body must be a JSON object.")
        val email = json.text("email").trim().lowercase()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return error(400, "A valid email is required.")
        val account = accounts[email]
        return when (call) {
            "register" -> when {
                account != null -> error(409, "An account with this email already exists.")
                json.text("password").length < 8 -> error(400, "Password must be at least 8 characters.")
                json.text("password") != json.text("confirmPassword") -> error(400, "Passwords do not match.")
                json.get("agreeTerms")?.asBoolean != true -> error(400, "You must accept the terms.")
                else -> {
                    accounts[email] = Account(email, issueCode(email))
                    ok(JsonObject().apply { addProperty("emailDelivery", "sent") })
                }
            }
            "resend-verification" -> when {
                account == null -> error(404, "No account is registered with this email.")
                account.verified -> error(409, "This email is already verified.")
                else -> {
                    account.code = issueCode(email)
                    ok(JsonObject().apply { addProperty("emailDelivery", "sent") })
                }
            }
            "verify-email" -> when {
                account == null -> error(404, "No account is registered with this email.")
                account.verified -> error(409, "This email is already verified.")
                json.text("code") != account.code -> error(400, "The verification code is incorrect.")
                else -> {
                    account.verified = true
                    ok(JsonObject())
                }
            }
            else -> error(404, "Unknown call.")
        }
    }

    private fun issueCode(email: String): String {
        val code = "%06d".format(random.nextInt(1_000_000))
        println("[account stub] verification code for $email: $code")
        return code
    }

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    private fun ok(body: JsonObject) = MockResponse().setBody(body.apply { addProperty("success", true) }.toString())

    private fun error(status: Int, message: String) =
        MockResponse().setResponseCode(status).setBody(JsonObject().apply { addProperty("error", message) }.toString())
}
