/*
 * Plain holder for a chat's name, id, type and members, whose equality and hash depend on the id
 * alone.
 */
package com.fenvolin.lib.im.ui;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.List;

public class ChatItem {
	public ImageItem2 session;
	public int chatType;
	public String name;
	public String id;
	public List<ImageItem2> members;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public ChatItem(String name, String id){
		this.name = name;
		this.id = id;
	}
	
	@Override
    public int hashCode() {
        return id.hashCode();
    }
	
	@Override
    public boolean equals(Object obj){
		if(!(obj instanceof ChatItem)){
			return false;
		}
		
		// TextUtils.equals treats two null ids as equal; name and the other fields are ignored.
		return TextUtils.equals(((ChatItem)obj).id, this.id);
	}
}
