/*
 * Stand-in for the Taobao TOP Android SDK's ApiError (closed SDK): the error a TOP call reports.
 */
package com.taobao.top.android.api;

public class ApiError {
}
