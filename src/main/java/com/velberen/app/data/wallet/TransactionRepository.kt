/*
 * Memberless class the injector builds through its empty constructor, singleton-scoped.
 */
package com.velberen.app.data.wallet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransactionRepository @Inject constructor()
