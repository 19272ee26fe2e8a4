/*
 * Holds one share's data as public fields that callers fill and LoginStateHolder reads. The
 * strings start as "" rather than null.
 */
package com.braravik.brand5.share;

/**
 * One share of the older pages to QQ zone or Weibo, as ShareAuth's ShareInfo carries it for the
 * newer ones: type ("Qzone_type" / "weibo_type"), title, content, the picture (imageUrl or iconRes),
 * the link (url), source (where it was started) and the signed-in user (nickname, avatar).
 * state 2: open url (with the platform's name and token) once shared, else finished is set;
 * state 3 with pending: a page waits for the sign-in (url to reload or JS callback to call).
 * One name each: content (older copies: text), type (platform), source (mode).
 */
public class LoginSession {
	public String type = "";
	public String title = "";
	public String content = "";
	public String imageUrl = "";
	public int iconRes;
	public String url = "";
	public String source = "";
	public String nickname = "";
	public String avatar = "";
	public String callback = "";
	/**
	 * Copied unchanged into ShareInfo.fromJump when LoginStateHolder.start() runs.
	 */
	public int state;
	public boolean pending;
	public boolean finished;
}
