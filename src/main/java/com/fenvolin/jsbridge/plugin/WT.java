package com.fenvolin.jsbridge.plugin;

import com.fenvolin.jsbridge.IInject;

/**
 * The built-in WT module registered beside WDJSBridge. No page or host in this tree calls a
 * handler of it, so it declares none; isMethodExist and checkJsApi answer for it as for any module.
 */
public class WT implements IInject {
}
