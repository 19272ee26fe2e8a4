/*
 * Process-wide stack created on the first push. pop returns null when nothing has been pushed or
 * the stack is empty. clear discards the stack, so the next push starts a new one.
 */
package com.fenvolin.lib.im.ui;

import java.util.Stack;

/**
 * 保存字符串数组的静态栈
 */
@SuppressWarnings("unused")
public class StringArrayStack {

    private static Stack<String[]> stack;

    public static void push(String[] array) {
        if (stack == null) {
            stack = new Stack<String[]>();
        }
        stack.push(array);
    }

    public static String[] pop() {
        if (stack == null || stack.size() <= 0) {
            return null;
        }
        return stack.pop();
    }

    public static void clear() {
        if (stack == null) {
            return;
        }
        stack.clear();
        stack = null;
    }

}
