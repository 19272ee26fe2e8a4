/*
 * Builds a numeric keypad in code as four horizontal rows inside a vertical LinearLayout. Digits 1
 * to 9 fill three rows, and the last row holds a blank cell, 0 and a delete image. Text size, text
 * color and background come from PayKeyboardView attributes, with resource defaults. All digit
 * keys share one click listener and the delete key has another. Both forward to the single
 * KeyBoardListener if one is set. Showing and hiding switch the visibility between VISIBLE and
 * GONE.
 */
package com.fenvolin.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.payment.R;

public class KeyBoardView extends LinearLayout {

    KeyBoardListener keyListener;

    private float keyTextSize;

    private int keyTextColor;

    public void setKeyListener(KeyBoardListener keyListener) {
        this.keyListener = keyListener;
    }

    public KeyBoardView(Context context) {
        // Passing null attributes means readStyle uses whatever obtainStyledAttributes returns for
        // no attribute set.
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs);
        buildKeys(context);
    }

    /**
     * defStyle is ignored; this behaves the same as the two-argument constructor.
     */
    public KeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void readStyle(Context context, AttributeSet attrs) {
        int defaultTextColor = getResources().getColor(R.color.pay_gray02);
        float defaultTextSize = getResources().getDimension(R.dimen.pay_sp25);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayKeyboardView);
        try {
            // The text color is read with getInt, while the background below is read with
            // getColor.
            keyTextColor = typedArray.getInt(R.styleable.PayKeyboardView_payKeyTextColor, defaultTextColor);
            keyTextSize = typedArray.getDimension(R.styleable.PayKeyboardView_payKeyTextSize, defaultTextSize);
            setBackgroundColor(typedArray.getColor(R.styleable.PayKeyboardView_payKeyBackgroundColor, getResources().getColor(R.color
                    .pay_gray07)));
        } catch (Exception e) {
            keyTextColor = defaultTextColor;
            keyTextSize = defaultTextSize;
            setBackgroundColor(getResources().getColor(R.color.pay_gray07));
        } finally {
            // Recycled in finally, so the TypedArray is returned on both the normal path and the
            // failure path.
            typedArray.recycle();
        }
    }

    private void buildKeys(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The rows get a top margin and the cells a left margin of this size. The gaps let the
        // keyboard background show through as split lines between the white keys.
        int splitLineWidth = getResources().getDimensionPixelSize(R.dimen.pay_split_line_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, splitLineWidth, 0, 0);
        int keyNumber = 1;

        // Width 0 with weight 1 splits each row's width equally among its three cells. This single
        // params object is shared by every cell.
        LinearLayout.LayoutParams cellParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .WRAP_CONTENT, 1f);
        cellParam.setMargins(splitLineWidth, 0, 0, 0);
        int padding = getResources().getDimensionPixelOffset(R.dimen.pay_dp12);
        // With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so this equals
        // padding.
        int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                padding, getResources().getDisplayMetrics());

        // keyNumber goes 1 to 4 to 7 to 10, so the rows hold 1-3, 4-6 and 7-9, and the fourth row
        // is built separately.
        for (int i = 0; i < 4; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(params);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            addView(row);

            if (i < 3) {
                for (int j = keyNumber; j <= keyNumber + 2; j++) {
                    TextView textView = createKeyView(context, cellParam, padding_in_px);
                    textView.setText(String.valueOf(j));
                    row.addView(textView);
                }
                keyNumber = keyNumber + 3;
            } else {
                // A transparent blank cell in the left slot keeps 0 in the middle column under 8.
                TextView rightEmptyText = new TextView(context);
                rightEmptyText.setLayoutParams(cellParam);
                rightEmptyText.setBackgroundResource(R.color.pay_trans);
                row.addView(rightEmptyText);

                TextView lastMid = createKeyView(context, cellParam, padding_in_px);
                lastMid.setText("0");
                row.addView(lastMid);

                ImageView deleteImg = new ImageView(context);
                deleteImg.setLayoutParams(cellParam);
                deleteImg.setImageResource(R.mipmap.pay_keyboard_delete);
                row.addView(deleteImg);

                deleteImg.setOnClickListener(deleteClickListener);
            }
        }
    }

    private TextView createKeyView(Context context, ViewGroup.LayoutParams layoutParams, int padding_in_px) {
        TextView textView = new TextView(context);
        textView.setPadding(0, padding_in_px, 0, padding_in_px);
        textView.setBackgroundResource(R.color.pay_white);
        textView.setTextColor(keyTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        // Each key's value is its label text, which the digit listener reads back when the key is
        // clicked.
        textView.setOnClickListener(digitClickListener);

        return textView;
    }

    public boolean isKeyboardVisible() {
        return getVisibility() == VISIBLE;
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        setVisibility(GONE);
    }

    /**
     * This listener is attached only to TextViews made by createKeyView, which is what makes the
     * cast below hold.
     */
    private final OnClickListener digitClickListener = new OnClickListener() {
        final KeyBoardView owner = KeyBoardView.this;

        public void onClick(View view) {
            if (owner.keyListener != null) {
                owner.keyListener.onKey(view, ((TextView) view).getText().toString());
            }
        }
    };

    private final OnClickListener deleteClickListener = new OnClickListener() {
        final KeyBoardView owner = KeyBoardView.this;

        public void onClick(View view) {
            if (owner.keyListener != null) {
                owner.keyListener.onDelete(view);
            }
        }
    };

}
