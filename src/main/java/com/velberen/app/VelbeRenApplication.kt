/*
 * Marks the application class as the root of Hilt's dependency graph.
 */
package com.velberen.app

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class VelbeRenApplication : Hilt_VelbeRenApplication()
