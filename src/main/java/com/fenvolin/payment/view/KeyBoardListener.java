/*
 * Callback for KeyBoardView. onKey receives the tapped key view and its digit text; onDelete
 * receives the delete key view.
 */
package com.fenvolin.payment.view;

import android.view.View;

public interface KeyBoardListener  {
        void onKey(View view, String value);
        void onDelete(View view);
}
