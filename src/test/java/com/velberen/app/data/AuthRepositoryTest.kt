package com.velberen.app.data

import com.velberen.app.data.auth.AndroidRegistrationInput
import com.velberen.app.data.auth.AuthRepository
import com.velberen.app.di.AppModule
import com.velberen.stubs.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthRepositoryTest {
    private fun input(email: String) =
        AndroidRegistrationInput("Abebe Kebede", email, "Secret#123", "Secret#123", "ET", "+251911223344", "", true)

    @Test
    fun registeringAnEmailTwicePassesOnTheServersError() = runBlocking {
        StubServer.start()
        val repository = AuthRepository(AppModule.okHttpClient())
        val email = "abebe@example.com"
        // The first registration succeeds. The second gets the stub's 409 text passed on as the
        // failure message.
        repository.register(input(email))
        assertEquals(
            "An account with this email already exists.",
            repository.register(input(email)).exceptionOrNull()?.message,
        )
    }

    @Test
    fun readsFailuresThatTheServerSendsInOtherForms() = runBlocking {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"success":false,"message":"Too many attempts."}"""))
        server.enqueue(MockResponse().setBody("""{"success":true,"emailDelivery":"failed"}"""))
        server.enqueue(
            MockResponse()
                .setResponseCode(422)
                .setBody("""{"error":"You can only send testing emails to your own address"}"""),
        )
        server.enqueue(MockResponse().setResponseCode(502).setBody("Bad gateway"))
        server.enqueue(MockResponse().setBody(""))
        server.start()
        // Requests go to this MockWebServer: the path checked at the end is taken from it.
        System.setProperty("velberen.stubs", server.url("/").toString())
        val repository = AuthRepository(AppModule.okHttpClient())
        StubServer.start()
        // The five calls use up the five queued answers in order. A false "success" passes on its
        // message, and a failed delivery gets a fixed text. The 422 testing-address error maps to
        // the domain text, and the 502 with a non-JSON body gets the generic text. The empty 200
        // counts as success, so it gives null.
        val messages = List(5) { repository.resendVerification("a@b.co").exceptionOrNull()?.message }
        assertEquals(
            listOf(
                "Too many attempts.",
                "We could not send the verification email. Please try again shortly.",
                "Verification email delivery is not fully configured yet. " +
                    "Please try again after VelbeRen verifies its sending domain.",
                "Request failed. Please try again.",
                null,
            ),
            messages,
        )
        assertEquals("/api/auth/resend-verification", server.takeRequest().path)
        server.shutdown()
    }
}
