/*
 * Builds a styled confirmation dialog with one content line and two text buttons. Callers set each
 * button's text and an optional listener, then show the dialog. Either button passes its own view
 * id as the which argument and then dismisses the dialog.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.im.R;

public class ShortCutDialog extends Dialog{
	
	private Context context;
	private TextView contentView;
	private TextView negativeButton;
	private TextView positiveButton;
	
	/**
	 * The content view is set before initViews so the lookups can find the views. A button whose
	 * setter is never called keeps no click handler, so tapping it does nothing.
	 */
	public ShortCutDialog(Context context) {
		super(context, R.style.lib_im_default_dialog);
		setContentView(R.layout.lib_im_custom_dialog);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		contentView = (TextView) findViewById(R.id.im_tv_custom_dialog_content);
		negativeButton = (TextView) findViewById(R.id.im_tv_custom_dialog_negative);
		positiveButton = (TextView) findViewById(R.id.im_tv_custom_dialog_positive);
	}
	
	public void setContent(String content){
		contentView.setText(content);
	}
	
	public void setNegativeButton(CharSequence text, 
			final DialogInterface.OnClickListener listener){
		negativeButton.setText(text);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the dialog still closes.
				if(listener != null){
					listener.onClick(ShortCutDialog.this, R.id.im_tv_custom_dialog_negative);
				}
				ShortCutDialog.this.dismiss();
			}
		});
	}
	
	public void setPositiveButton(CharSequence text, 
			final DialogInterface.OnClickListener listener){
		positiveButton.setText(text);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClick(ShortCutDialog.this,
							R.id.im_tv_custom_dialog_positive);
				}
				ShortCutDialog.this.dismiss();
			}
		});
	}

}
