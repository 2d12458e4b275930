package com.velberen.app.presentation;

/**
 * Holds the string key for the lazy map key annotation value.
 */
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static MainViewModel keepFieldType = null;

    /**
     * This string must stay equal to the other key holder's value, or the key entry and the
     * binding will not line up.
     */
    public static String lazyClassKeyName = "com.velberen.app.presentation.MainViewModel";
}
