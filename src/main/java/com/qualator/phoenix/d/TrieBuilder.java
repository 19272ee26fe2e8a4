package com.qualator.phoenix.d;

import java.util.ArrayList;
import java.util.List;

public final class TrieBuilder<S> {
    List<S> values = new ArrayList<>();
    final List<TrieBuilder<S>> children = new ArrayList<>();
    final char key;

    /**
     * Create a node holding the given value and key char.
     */
    TrieBuilder(S s, char key) {
        // s is added even when null, so the list always has at least one entry.
        values.add(s);
        this.key = key;
    }

    /**
     * Files value under every char of str, so TrieNode.find of a longer string that starts with str
     * reaches it.
     */
    public TrieBuilder<S> put(String str, S value) {
        TrieBuilder<S> node = this;
        for (char c : str.toCharArray()) {
            TrieBuilder<S> next = null;
            for (TrieBuilder<S> child : node.children) {
                if (child.key == c) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                next = new TrieBuilder<S>(null, c);
                node.children.add(next);
            }
            node = next;
        }
        node.values.add(value);
        return this;
    }

    /**
     * The lookup tree of what was put so far, without the null a node starts with. A node with
     * nothing of its own carries the values of the nearest node above it that has some, so a lookup
     * that stops there answers with the longest prefix filed.
     */
    public TrieNode<S> build() {
        return build(null);
    }

    private TrieNode<S> build(List<S> inherited) {
        List<S> own = new ArrayList<>(values);
        own.removeAll(java.util.Collections.singleton(null));
        List<S> nodeValues = own.isEmpty() && inherited != null ? inherited : own;
        char first = Character.MAX_VALUE;
        char last = 0;
        for (TrieBuilder<S> child : children) {
            first = (char) Math.min(first, child.key);
            last = (char) Math.max(last, child.key);
        }
        @SuppressWarnings("unchecked")
        TrieNode<S>[] nodes = new TrieNode[children.isEmpty() ? 0 : last - first + 1];
        for (TrieBuilder<S> child : children) {
            nodes[child.key - first] = child.build(nodeValues);
        }
        return new TrieNode<S>(nodeValues, children.isEmpty() ? 0 : first, nodes);
    }

}
