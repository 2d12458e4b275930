/*
 * Wraps a MainViewModel receiver as a one-argument callable that forwards its string to signUp,
 * carrying the metadata of a Kotlin function reference.
 */
package com.velberen.app.navigation

import com.velberen.app.presentation.MainViewModel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class SignUpReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, MainViewModel::class.java, "signUp", "signUp(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    override fun invoke(email: String) {
        (receiver as MainViewModel).signUp(email)
    }
}
