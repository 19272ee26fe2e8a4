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

}
