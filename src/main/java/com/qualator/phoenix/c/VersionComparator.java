package com.qualator.phoenix.c;

import com.qualator.phoenix.model.Manifest;

import java.util.Comparator;

/**
 * Orders manifests by their version strings.
 */
final class VersionComparator implements Comparator<Manifest> {

    @Override
    public int compare(Manifest lhs, Manifest rhs) {
        return compareVersions(lhs, rhs);
    }

    public int compareVersions(Manifest lhs, Manifest rhs) {
        int res = 0;
        // A null manifest on either side compares equal to anything.
        if (lhs != null && rhs != null) {
            // Uses lexical String order, so "1.10" sorts below "1.9".
            res = lhs.getVersion().compareTo(rhs.getVersion());
        }
        return res;
    }
}
