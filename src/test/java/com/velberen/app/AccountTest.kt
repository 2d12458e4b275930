package com.velberen.app

import androidx.test.core.app.ApplicationProvider
import com.velberen.app.data.session.SessionStore
import com.velberen.stubs.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppTest() {
    private fun storedEmail() = runBlocking { SessionStore(ApplicationProvider.getApplicationContext()).email.first() }

    @Test
    fun signUpVerifiesTheEmailAndLandsOnHome() {
        val email = "new.trader@example.com"
        click("Create Account")
        waitFor("Join VelbeRen")
        click("Create Account")
        waitFor("Please fix the highlighted fields before creating your account.")
        assertTrue(shows("First name is required.") && shows("Phone number must be 9 digits."))
        assertNull(StubServer.accounts.codeFor(email))

        type("First name", "Abebe")
        type("Last name", "Kebede")
        type("Email address", email)
        type("Phone number", "0911223344")
        type("Password", "weak")
        waitFor("Password does not meet all requirements.")
        type("Password", "Secret#123")
        type("Confirm password", "Secret#123")
        click("Create Account")
        click("Accept")
        click("Create Account")
        waitFor("Verify your email")
        assertTrue(shows("ne********@example.com"))

        val code = StubServer.accounts.codeFor(email)!!
        type("Verification code", if (code == "000000") "111111" else "000000")
        click("Verify Email")
        waitFor("The verification code is incorrect.")
        assertFalse(shows("Resend code"))
        app.mainClock.advanceTimeBy(61_000)
        click("Resend code")
        app.waitUntil(10_000) { shows("Resend in") }
        type("Verification code", StubServer.accounts.codeFor(email)!!)
        click("Verify Email")
        waitFor("Total balance")
        assertEquals(email, storedEmail())
    }

    @Test
    fun signInWithAnEmailLandsOnHome() {
        click("Sign In")
        waitFor("Welcome Back")
        type("Email address", "sara@")
        click("Sign In")
        waitFor("Enter a valid email address.")
        assertEquals("", storedEmail())
        type("Email address", "sara@example.com")
        type("Password", "Secret#123")
        click("Sign In")
        waitFor("Total balance")
        assertEquals("sara@example.com", storedEmail())
    }

    @Test
    fun forgotPasswordWalksItsStepsBackToSignIn() {
        click("Sign In")
        click("Forgot password?")
        click("Send Code")
        waitFor("Enter a valid email address.")
        type("Email address", "sara@example.com")
        click("Send Code")
        type("Verification code", "123456")
        click("Verify Code")
        type("New password", "Secret#123")
        type("Confirm password", "Secret#124")
        click("Reset Password")
        waitFor("Passwords do not match.")
        type("Confirm password", "Secret#123")
        click("Reset Password")
        waitFor("Welcome Back")
        assertFalse(shows("New password"))
    }
}
