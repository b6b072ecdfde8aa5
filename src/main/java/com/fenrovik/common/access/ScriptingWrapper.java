package com.fenrovik.common.access;

/**
 * Placeholder for scripting support, not yet implemented.
 */
public class ScriptingWrapper {
}
