/*
 * Returns the manifest with the highest version in the list, ordered by VersionComparator. A null
 * or empty list gives null.
 */
package com.qualator.phoenix.c;

import com.qualator.phoenix.model.Manifest;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LatestManifestSelector implements ManifestSelector {

    @Override
    public Manifest findLatest(List<Manifest> manifests) {
        if (manifests != null && manifests.size() > 0) {
            Comparator<Manifest> comparator = new VersionComparator();
            return Collections.max(manifests, comparator);
        }
        return null;
    }
}
