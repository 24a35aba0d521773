/*
 * Builds a search bar in code: a stretching single-line input, a clear icon shown only while there
 * is text, and a back button. Each text change updates the icon and calls the listener's clear
 * when the box becomes empty. The keyboard's search action or an Enter press hides the keyboard
 * and passes the current text to onSearch. The listener is optional, so both calls are skipped
 * until setSearchViewListener is called.
 */
package com.zenralio.e_lap.clap.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: an input box, a clear button and a back button (btnBack, which closes the
 * screen). The search key reports the text through SearchViewListener.onSearch; emptying the box
 * reports clear.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(String text);

        void clear();
    }

    public Button btnBack;
    private EditText etInput;
    private ImageView ivDelete;
    private SearchViewListener mListener;

    public SearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        etInput = new EditText(context);
        etInput.setHint("搜索");
        etInput.setSingleLine(true);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ivDelete = new ImageView(context);
        ivDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivDelete.setVisibility(GONE);
        btnBack = new Button(context);
        btnBack.setText("返回");
        // Zero width with weight 1 lets the input take whatever width the icon and the button
        // leave.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ivDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // clear fires on any change that leaves the box empty, whether from the clear
                // icon, deleting the last character or setText("").
                if (s.length() == 0 && mListener != null) {
                    mListener.clear();
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This catches keyboards that send an Enter key instead of the search action. Only
                // ACTION_DOWN counts, so one press starts one search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    notifyStartSearching(etInput.getText().toString());
                    // Returning true consumes the action, so the editor does no default handling.
                    return true;
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text goes through the watcher, which hides this icon and reports
                // clear.
                etInput.setText("");
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be closed; with any other context the button does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /** Hides the keyboard and hands the text to the listener. */
    private void notifyStartSearching(String text) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before the listener runs.
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
        if (mListener != null) {
            mListener.onSearch(text);
        }
    }
}
