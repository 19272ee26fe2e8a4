package com.fenvolin.payment.widget;

/** 
 * 密码输入监听接口
 */
public interface PasswordListener {
	/**
	 * 密码输入完成，参数为加密后的密码
	 */
	public void onPasswordComplete(final String password);
	
	/**
	 * 密码为空时删除，用于通知页面隐藏软键盘
	 */
	public void onDeleteWhenEmpty();
	
	
}
