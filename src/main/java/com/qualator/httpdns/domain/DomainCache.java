/*
 * Declares a store of Domain records keyed by host: listing all entries, lookup and membership
 * test by host, insertion, removal by host, and clearing everything.
 */
package com.qualator.httpdns.domain;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.model.Domain;

import java.util.List;

public interface DomainCache {

    boolean INITIALIZED = initialize();

    static boolean initialize() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    List<Domain> getAll();

    Domain getDomain(String host);

    boolean contains(String host);

    void put(Domain domain);

    void remove(String host);

    void clear();

}
