/*
 * Each text change passes the whole current text to ServerAdapter.filter. The list is therefore
 * rebuilt from all servers on every keystroke rather than narrowed from the previous result.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import app.screens.ServersFragment;

/**
 * Mode 2: filters the server list by the search text as it changes.
 */
public final class SearchWatcher implements TextWatcher {
    /**
     * Stored but not read here.
     */
    public final int mode;
    public final ServersFragment fragment;

    public SearchWatcher(int mode, ServersFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.serverAdapter.filter(s.toString());
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
