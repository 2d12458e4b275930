package com.velberen.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-wide dependency graph from this class, so the manifest must name it as the
 * application.
 */
@HiltAndroidApp
class VelbeRenApplication : Application()
