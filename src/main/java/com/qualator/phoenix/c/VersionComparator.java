/*
 * Orders manifests by version strings split on dots and compared part by part. A null manifest
 * compares equal to anything.
 */
package com.qualator.phoenix.c;

import com.qualator.phoenix.model.Manifest;

import java.util.Comparator;

final class VersionComparator implements Comparator<Manifest> {

    @Override
    public int compare(Manifest lhs, Manifest rhs) {
        return compareVersions(lhs, rhs);
    }

    public int compareVersions(Manifest lhs, Manifest rhs) {
        int res = 0;
        if (lhs != null && rhs != null) {
            // Compares dot-separated parts numerically where both are digits, so "1.10" sorts above "1.9".
            res = compareVersionStrings(lhs.getVersion(), rhs.getVersion());
        }
        return res;
    }

    private static int compareVersionStrings(String a, String b) {
        String[] ap = a.split("\\.");
        String[] bp = b.split("\\.");
        for (int i = 0; i < Math.min(ap.length, bp.length); i++) {
            int c;
            if (ap[i].matches("\\d+") && bp[i].matches("\\d+")) {
                // Leading zeros are removed except for a lone zero, so "007" becomes "7" and "000"
                // becomes "0".
                String x = ap[i].replaceFirst("^0+(?!$)", "");
                String y = bp[i].replaceFirst("^0+(?!$)", "");
                // The longer digit run is larger, so no integer parsing is needed and long parts
                // cannot overflow. Runs of equal length compare character by character.
                c = x.length() != y.length() ? Integer.compare(x.length(), y.length()) : x.compareTo(y);
            } else {
                // A part containing any non-digit compares as plain text.
                c = ap[i].compareTo(bp[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        // When all shared parts are equal, more parts wins, so "1.2.0" is above "1.2".
        return Integer.compare(ap.length, bp.length);
    }
}
