/*
 * Read-only prefix lookup tree produced by TrieBuilder.build. Each node keeps its values and a
 * dense child array indexed by the char minus the smallest child char. find walks down one char at
 * a time and answers with the values of the deepest node it reached, so the longest filed prefix
 * of the query wins.
 */
package com.qualator.phoenix.d;

import android.text.TextUtils;

import java.util.List;

public final class TrieNode<T> {
    private static final TrieNode<?>[] EMPTY_CHILDREN = new TrieNode[0];

    public List<T> values;
    private char key;  // the first char of child
    private TrieNode<T>[] children;

    TrieNode(List<T> values, char key, TrieNode<T>[] children) {
        this.values = values;
        this.key = key;
        this.children = children;
    }

    public TrieNode<T> child(char c) {
        // Children 'a' and 'c' give key 'a' and three slots. 'b' hits the empty middle slot and
        // gets null, and 'd' gives i=3, which is out of range, so also null. A leaf has no slots,
        // so every char gives null.
        int i = c - key;
        if (i >= 0 && i < children.length) {
            return children[i];
        } else {
            return null;
        }
    }

    public List<T> find(String str) {
        TrieNode<T> existingParent = this;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        char[] chars = str.toCharArray();
        // 沿字符逐级向下查找，遇到缺失的子节点即停止，返回最后匹配到的节点
        TrieNode<T> current = this;
        for (int i = 0, count = chars.length; current != null && i < count; ) {
            char c = chars[i++];
            current = current.child(c);
            if (current != null) {
                existingParent = current;
            }
        }
        // existingParent starts at this node and is never cleared, so a string whose first char
        // has no child returns this node's own values.
        return existingParent != null ? existingParent.values : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        appendTo(builder, 0);
        return builder.toString();
    }

    private void appendTo(StringBuilder builder, int i) {
        builder.append(values).append(" {");
        int next = i + 1;
        for (int j = 0; j < children.length; j++) {
            if (children[j] != null) {
                builder.append('\n');
                for (int k = next; --k >= 0; ) {
                    builder.append("  ");
                }
                builder.append('\'').append((char) (key + j)).append("':");
                children[j].appendTo(builder, next);
            }
        }
        builder.append("}");
    }

    public static <S> TrieBuilder<S> newRoot() {
        return new TrieBuilder<S>(null, (char) 0);
    }

}
