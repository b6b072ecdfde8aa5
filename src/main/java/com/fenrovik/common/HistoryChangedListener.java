/*
 * Listener interface with one no-argument callback that carries no event data.
 */
package com.fenrovik.common;

public interface HistoryChangedListener {
    public void historyChanged();
}
