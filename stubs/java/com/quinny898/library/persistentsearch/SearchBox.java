// Stand-in for the persistent search box library's SearchBox (not served): a plain view with only
// the members the app calls. A menu button, the logo text that opens the search, a text field with
// a clear button, a microphone button that starts speech recognition for the fragment handed in,
// and the list of added searchables shown while the search is open.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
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
    private final Button menu, clear, mic;
    private final TextView logo;
    private final EditText search;
    private final LinearLayout results;
    private MenuListener menuListener;
    private SearchListener listener;
    private boolean open;
    private Fragment voiceFragment;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        // These are plain text buttons, where the library draws icons; the tests find the
        // microphone by its text, Mic.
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
        mic = new Button(context);
        mic.setText("Mic");
        mic.setVisibility(GONE);
        bar.addView(menu);
        bar.addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clear);
        bar.addView(mic);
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
        mic.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                voiceFragment.startActivityForResult(intent, 100);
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

    /** Shows the microphone; its answer comes back to the fragment's onActivityResult, code 100. */
    public void enableVoiceRecognition(Fragment fragment) {
        voiceFragment = fragment;
        mic.setVisibility(VISIBLE);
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

    /**
     * Hides at once and ignores the activity, while the library animates the hiding with a
     * circular reveal.
     */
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
