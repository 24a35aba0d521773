/*
 * A labelled text field built from an inflated layout that holds an icon, an EditText, an
 * underline and a prompt line, which starts hidden. XML attributes set the hint, the icon and an
 * optional length limit. setPrompt either shows a message with a red underline or clears it back
 * to the accent colour. Focusing the field clears the message, so a shown prompt lasts until the
 * user returns to the field.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class LineEditText extends RelativeLayout {
    private ImageView ivLeft;
    public EditText etText;
    private View viewLine;
    private TextView tvPrompt;

    public LineEditText(Context context) {
        super(context);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }


    private void initData(Context context, AttributeSet attrs) {
        // Attributes are read by position: 1 is the hint, 2 the left drawable, and 3 the maximum
        // length, where 0 means no limit.
        TypedArray attrArrays = context.obtainStyledAttributes(attrs, R.styleable.LineEditeText);
        String texthint = attrArrays.getString(1);
        Drawable leftDrawable = attrArrays.getDrawable(2);
        int maxLength = attrArrays.getInteger(3, 0);
        attrArrays.recycle();

        LayoutInflater.from(context).inflate(R.layout.clap_view_edittext, this);

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        etText = (EditText) findViewById(R.id.et_text);
        viewLine = (View) findViewById(R.id.view_line);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        tvPrompt.setVisibility(INVISIBLE);

        etText.setHint(texthint);
        // Only a positive length installs a LengthFilter, and setFilters replaces any filters the
        // layout gave the field.
        if (maxLength > 0) {
            etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        ivLeft.setImageDrawable(leftDrawable);
        setEtTextListener();
    }


    public String getText() {
        // Leading and trailing whitespace is dropped, so input of only spaces reads as empty.
        return etText.getText().toString().trim();
    }

    /**
     * Losing focus leaves the prompt as it is; only gaining focus clears it.
     */
    public void setEtTextListener() {
        etText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setPrompt("");
                }

            }
        });

    }

    /**
     * Null or empty hides the message and restores the accent underline. INVISIBLE keeps the row's
     * height, so surrounding views do not move.
     */
    public void setPrompt(String prompt) {
        if (TextUtils.isEmpty(prompt)) {
            tvPrompt.setVisibility(View.INVISIBLE);
            viewLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        } else {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(prompt);
            viewLine.setBackgroundColor(getResources().getColor(R.color.red));
        }
    }
}
