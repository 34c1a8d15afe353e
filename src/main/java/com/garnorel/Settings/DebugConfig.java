/*
 * Immutable set of three flags built once by LoadFiles from config.yml; there are no setters, so
 * changing a switch means building a new instance.
 */
package com.garnorel.Settings;

/**
 * Logging switches: Debug (onEnable steps), Disable (onDisable steps), ExtendedDebug (SQL).
 */
public class DebugConfig {
    private final boolean debug, disable, extendedDebug;

    public DebugConfig(boolean debug, boolean disable, boolean extendedDebug) {
        this.debug = debug;
        this.disable = disable;
        this.extendedDebug = extendedDebug;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getDisable() {
        return disable;
    }

    public boolean getExtendedDebug() {
        return extendedDebug;
    }
}
