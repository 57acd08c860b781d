/*
 * Records each watcher added through addTextChangedListener next to the platform's own list, so
 * clearTextChangedListeners can detach them all without the caller holding references.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that remembers its text watchers, so that all of them can be removed at once.
 */
public class ExtendedEditText extends EditText {
    /**
     * Created on the first add; it has no initializer, so nothing resets it after the superclass
     * constructor has run.
     */
    private List<TextWatcher> watchers;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (watchers != null) {
            for (TextWatcher watcher : watchers) {
                // Calls super directly because this class's removeTextChangedListener would also
                // remove from the list being iterated.
                super.removeTextChangedListener(watcher);
            }
            watchers.clear();
        }
    }
}
