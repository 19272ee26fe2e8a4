/*
 * Contract for choosing the latest manifest from a list.
 */
package com.qualator.phoenix.c;

import com.qualator.phoenix.model.Manifest;

import java.util.List;

public interface ManifestSelector {
    Manifest findLatest(List<Manifest> manifests);
}
