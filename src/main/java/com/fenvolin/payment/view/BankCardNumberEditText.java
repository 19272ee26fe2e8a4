/*
 * The text watcher in setup() rebuilds the text after each edit that changes its length once it
 * reaches at least four characters. beforeTextChanged records the old space count, onTextChanged
 * captures the full new text into a buffer, and afterTextChanged strips and re-inserts spaces. It
 * then writes the text back and moves the cursor past any newly added spaces. The selfChanging
 * flag keeps that write-back from being reformatted again when it re-enters the same watcher.
 */
package com.fenvolin.payment.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A number-only field that shows digits in groups of four separated by spaces. getCardNumber()
 * returns the digits without spaces.
 */
public class BankCardNumberEditText extends ClearableEditText {

    public BankCardNumberEditText(Context context) {
        super(context);
        setup();
    }

    public BankCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BankCardNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Puts the cursor after any text already present when the view is built.
        setSelection(BankCardNumberEditText.super.getText().toString().length());
        addTextChangedListener(new TextWatcher() {

            final BankCardNumberEditText editText = BankCardNumberEditText.this;

            int previousLength = 0;

            int currentLength = 0;

            // Set true only by a user edit that changes the length and leaves at least four
            // characters. It stays true until the rewrite in afterTextChanged has run.
            boolean selfChanging = false;

            int cursorPosition = 0;

            private char[] chars;

            // Spaces in the text before the edit. After regrouping, this is compared with the
            // spaces inserted to decide how far the cursor moves.
            int spaceCount = 0;

            // Rebuilt on every change: cleared in beforeTextChanged, filled with the whole new
            // text in onTextChanged, then regrouped in afterTextChanged.
            private StringBuffer digits = new StringBuffer();

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                previousLength = sequence.length();
                if (digits.length() > 0)
                    digits.delete(0, digits.length());

                spaceCount = 0;
                for (int i = 0; i < sequence.length(); i++) {
                    char temp = sequence.charAt(i);
                    if (temp == ' ') {
                        spaceCount++;
                    }
                }
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                currentLength = sequence.length();
                digits.append(sequence.toString());

                // For a user edit, this flips false to true. During the nested call caused by
                // setText below, selfChanging is already true, and both branches leave it false,
                // so the nested afterTextChanged does nothing.
                if (currentLength != previousLength && currentLength > 3) {// 字符改变了
                    if (!selfChanging) {
                        selfChanging = true;
                    } else {
                        selfChanging = false;
                    }
                } else {
                    selfChanging = false;
                }
            }

            public void afterTextChanged(Editable sequence) {
                if (selfChanging) {
                    // The cursor is read before the text is replaced, because setText moves it.
                    cursorPosition = editText.getSelectionEnd();
                    int index = 0;
                    while (index < digits.length()) {
                        if (digits.charAt(index) == ' ') {
                            digits.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    // regroup the digits in blocks of four separated by spaces
                    int noSpaceCount = 0;
                    for (int i = 0; i < digits.length(); i++) {
                        // Inserting while the loop runs makes the buffer grow, so spaces land at
                        // indexes 4, 9, 14 and so on. For example, "123456789" becomes "1234 5678
                        // 9" and noSpaceCount is 2.
                        if (i != 0 && i % 5 == 4) {
                            digits.insert(i, ' ');
                            noSpaceCount++;
                        }
                    }
                    // Typing a fifth digit into "1234" leaves the cursor at 5 with spaceCount 0.
                    // One space is inserted, so the cursor moves to 6, just after the "5".
                    if (noSpaceCount > spaceCount) {
                        cursorPosition += (noSpaceCount - spaceCount);
                    }

                    chars = new char[digits.length()];
                    digits.getChars(0, digits.length(), chars, 0);

                    String str = digits.toString();

                    // Deleting the "5" from "1234 5" leaves "1234 " with the cursor at 5.
                    // Regrouping gives "1234", so the cursor is clamped to 4.
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }

                    // This re-enters the watcher; see the note on onTextChanged for why the nested
                    // pass does not reformat again.
                    editText.setText(str);
                    Selection.setSelection(BankCardNumberEditText.super.getText(), cursorPosition);

                    selfChanging = false;
                }
            }
        });
    }

    /**
     * Returns the bare card number.
     */
    public String getCardNumber() {
        return getText().toString().replace(" ", "");
    }
}
