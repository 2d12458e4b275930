/*
 * Pins by example the sign-up input filters and the withdraw and convert arithmetic from the
 * screens package.
 */
package com.velberen.app.ui.screens

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ScreenRulesTest {
    @Test
    fun signUpInputRules() {
        assertEquals("Mary-Ann O'Neil", filterNameInput("Mary-Ann2 O'Neil!"))
        assertEquals(40, filterNameInput("a".repeat(50)).length)
        val ethiopia = authCountries.first()
        assertEquals("+251", ethiopia.dialCode)
        // Dashes and the leading 0 are removed, leaving nine local digits after +251; the next
        // case shows longer input cut to its first nine.
        assertEquals("911223344", sanitizeLocalPhone("0911-223-344", ethiopia))
        assertEquals("911223344", sanitizeLocalPhone("91122334455", ethiopia))
        assertTrue(emailRegex.matches("a.b@mail.io"))
        assertFalse(emailRegex.matches("a@mail") || emailRegex.matches("a b@mail.io"))
        // Up to two leading characters of the part before @ stay and the rest of that part is
        // starred, but the two-letter ab keeps only a.
        assertEquals("jo******@mail.com", maskEmail("john.doe@mail.com"))
        assertEquals("a*@x.io", maskEmail("ab@x.io"))
    }

    @Test
    fun withdrawAndConvertArithmetic() {
        val bep20 = networkOptions.first { it.code == "BEP20" }
        assertEquals("Enter a recipient address", withdrawError(" ", "10", 100.0, bep20, "USDT"))
        assertEquals("Enter a valid amount", withdrawError("0xabc", "-1", 100.0, bep20, "USDT"))
        assertEquals("Amount exceeds available balance", withdrawError("0xabc", "100.5", 100.0, bep20, "USDT"))
        assertEquals(
            "Minimum withdrawal is ${bep20.min} USDT",
            withdrawError("0xabc", "${bep20.min / 2}", 100.0, bep20, "USDT"),
        )
        assertNull(withdrawError("0xabc", "100", 100.0, bep20, "USDT"))
        // The result is the first argument times the second over the third: 2 × 63000 / 1 = 126000
        // and 15750 × 1 / 31500 = 0.5.
        assertEquals(126000.0, convertAmount(2.0, 63000.0, 1.0), 1e-9)
        assertEquals(0.5, convertAmount(15750.0, 1.0, 31500.0), 1e-12)
        // A zero third argument yields 0, not infinity.
        assertEquals(0.0, convertAmount(1.0, 63000.0, 0.0), 0.0)
    }
}
