/*
 * Callback for edit and delete actions on a list row position.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.view.View;

public interface ItemActionListener {

	void onEdit(View view, int position);
	void onDelete(View view, int position);
	
}
