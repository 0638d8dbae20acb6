// Stand-in for com.miguelcatalan:materialsearchview (not served by any registry): a search field that
// overlays the toolbar, with the members the app calls.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MaterialSearchView extends FrameLayout {

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText searchText;
    private SearchViewListener searchViewListener;
    private OnQueryTextListener onQueryTextListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageButton closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setContentDescription("Close search");
        closeButton.setOnClickListener(view -> closeSearch());
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((view, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            // The library submits only text that is not blank and closes the search when the
            // listener returns false, while this stub passes any text and never closes here.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && onQueryTextListener != null) {
                return onQueryTextListener.onQueryTextSubmit(searchText.getText().toString());
            }
            return false;
        });
    }

    public void setHint(CharSequence hint) {
        searchText.setHint(hint);
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    /**
     * The animate flag is ignored here, whereas the library animates the reveal when it is true.
     */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        searchText.setText("");
        searchText.clearFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
