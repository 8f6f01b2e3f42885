/*
 * Reacts to edits in a search field: on each text change it passes a message built around the
 * current text, with null treated as empty, to ErrorLogger.concat, and the before and after
 * callbacks do nothing.
 */
package app.search.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import diagnostics.ErrorLogger;

public final class SearchTextWatcher implements TextWatcher {
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String query;
        if (text == null || (query = text.toString()) == null) {
            query = "";
        }
        ErrorLogger.concat("AlterexSearchDialog: Text changed - '", query, "'");
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
