/*
 * Serializable quick-reply record sent as an intent extra; an isDefault value of 1 marks a default
 * entry.
 */
package com.fenvolin.lib.im.ui.shortcut;

import java.io.Serializable;

public class ShortCutMessage implements Serializable {

	public int msgId;
	public String content = "";
	public long uid;
	public int isDefault;
	
	public boolean isDefault(){
		return isDefault == 1;
	}
	
}
