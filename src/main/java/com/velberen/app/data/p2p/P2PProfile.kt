package com.velberen.app.data.p2p

/**
 * The signed-in user's own P2P standing; merchant turns true once an application is accepted.
 */
data class P2PProfile(val id: String, val nickname: String, val merchant: Boolean)
