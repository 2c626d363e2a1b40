// Stand-in for the persistent search box library's SearchBox (not served): a plain view with only
// the members the app calls. A menu button, the logo text that opens the search, a text field with
// a clear button, and the list of added searchables shown while the search is open.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBox extends LinearLayout {
    private final Button menu, clear;
    private final TextView logo;
    private final EditText search;
    private final LinearLayout results;
    private MenuListener menuListener;
    private SearchListener listener;
    private boolean open;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        menu = new Button(context);
        menu.setText("Menu");
        logo = new TextView(context);
        logo.setTextColor(0xFF424242);
        logo.setPadding(16, 16, 16, 16);
        search = new EditText(context);
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clear = new Button(context);
        clear.setText("Clear");
        bar.addView(menu);
        bar.addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clear);
        addView(bar);
        results = new LinearLayout(context);
        results.setOrientation(VERTICAL);
        addView(results);
        show(false);

        menu.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (open) {
                    closeSearch();
                } else if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
        logo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openSearch();
            }
        });
        clear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                search.setText("");
                if (listener != null) listener.onSearchCleared();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (open && listener != null) listener.onSearchTermChanged(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String term = search.getText().toString();
                if (listener != null) listener.onSearch(term);
                closeSearch();
                return true;
            }
        });
    }

    private void show(boolean opened) {
        open = opened;
        logo.setVisibility(opened ? GONE : VISIBLE);
        search.setVisibility(opened ? VISIBLE : GONE);
        clear.setVisibility(opened ? VISIBLE : GONE);
        results.setVisibility(opened ? VISIBLE : GONE);
    }

    public void openSearch() {
        show(true);
        search.requestFocus();
        if (listener != null) listener.onSearchOpened();
    }

    public void closeSearch() {
        show(false);
        search.setText("");
        if (listener != null) listener.onSearchClosed();
    }

    public void clearSearchable() {
        results.removeAllViews();
    }

    public void addSearchable(final SearchResult result) {
        TextView row = new TextView(getContext());
        row.setText(result.title);
        row.setPadding(16, 16, 16, 16);
        row.setCompoundDrawablePadding(16);
        row.setCompoundDrawablesWithIntrinsicBounds(result.icon, null, null, null);
        row.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onResultClick(result);
                closeSearch();
            }
        });
        results.addView(row);
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setHint(String hint) {
        search.setHint(hint);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public void hideCircularly(Activity activity) {
        setVisibility(GONE);
    }

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String term);

        void onResultClick(SearchResult result);

        void onSearchCleared();
    }
}
