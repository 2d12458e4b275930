/*
 * Persists a signed-in flag and an email in one preferences DataStore, exposing each as a flow
 * that re-emits after every edit, while signIn and logout each rewrite both keys in one edit.
 */
package com.velberen.app.data.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-level delegate, so every use of this Context extension shares one DataStore for the session
 * file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session")

/**
 * Persistent session store backed by DataStore.
 */
@Singleton
class SessionStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val signedInKey: Preferences.Key<Boolean> = booleanPreferencesKey("signed_in")
    private val emailKey: Preferences.Key<String> = stringPreferencesKey("email")

    // Before any signIn both keys are missing, which reads as false here and as an empty string in
    // email.
    val isSignedIn: Flow<Boolean> = context.dataStore.data.map { it[signedInKey] ?: false }
    val email: Flow<String> = context.dataStore.data.map { it[emailKey].orEmpty() }

    suspend fun signIn(email: String) {
        context.dataStore.edit {
            it[signedInKey] = true
            it[emailKey] = email
        }
    }

    // Stores an empty email instead of removing the key, so email emits the same value it did
    // before any signIn.
    suspend fun logout() {
        context.dataStore.edit {
            it[signedInKey] = false
            it[emailKey] = ""
        }
    }
}
