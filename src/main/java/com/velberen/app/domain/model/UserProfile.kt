package com.velberen.app.domain.model

data class UserProfile(val email: String = "")
