/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text. Tapping inside the icon's area empties the field. Every text change and focus change calls
 * updateClearIcon. The touch listener decides whether a tap hit the icon by comparing its x
 * position with the view's right edge.
 */
package com.fenvolin.payment.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvolin.payment.R;

public class ClearableEditText extends EditText {
    public String text = "";
    /**
     * Field initializers run before the constructor body, so the drawable already exists when
     * init() sets its bounds.
     */
    final Drawable clearIcon = getResources().getDrawable(R.mipmap.pay_icon_clear);

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setCompoundDrawables draws a drawable using its existing bounds, so without this the
        // icon would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        setOnTouchListener(new View.OnTouchListener() {
            final ClearableEditText owner = ClearableEditText.this;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                ClearableEditText editText = owner;
                // Index 2 is the right drawable, in the order left, top, right, bottom. Only a
                // finger lifting while the icon is shown counts as a tap on it.
                if ((editText.getCompoundDrawables()[2] != null) && (motionEvent.getAction() == MotionEvent.ACTION_UP)) {
                    // The hit zone is the icon's width inside the right padding. For example, with
                    // a width of 600, right padding of 20 and an icon 48 wide, any x above 532
                    // clears the field.
                    if (motionEvent.getX() > editText.getWidth() - editText.getPaddingRight() - owner.clearIcon
                            .getIntrinsicWidth()) {
                        editText.setText("");
                        owner.hideClearIcon();
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and the keyboard.
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            final ClearableEditText owner = ClearableEditText.this;

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
            }

            public void onTextChanged(CharSequence sequence, int i, int j, int k) {
                owner.updateClearIcon();
            }
        });
    }

    protected void onFocusChanged(boolean b, int i, Rect rect) {
        super.onFocusChanged(b, i, rect);
        updateClearIcon();
    }

    void updateClearIcon() {
        // The icon is shown only when the field has focus and its text is not empty; otherwise it
        // is hidden.
        if (!getText().toString().equals("") && isFocused()) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    void showClearIcon() {
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
    }

    void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

}
