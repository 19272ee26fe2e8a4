package com.qualator.phoenix;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.qualator.phoenix.c.ManifestSelector;
import com.qualator.phoenix.d.TrieBuilder;
import com.qualator.phoenix.d.TrieNode;
import com.qualator.phoenix.d.UrlUtils;
import com.qualator.phoenix.model.Manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * looks up manifests by resource url in a {@link TrieNode} index
 */

public class ManifestRegistry {

    private TrieBuilder cacheStore;
    private List<Manifest> manifests;

    private TrieNode<Manifest> manifestIndex;  //URL裁剪后的的url和path索引
    private static final Object LOCK = new Object();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ManifestRegistry INSTANCE = new ManifestRegistry();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static final ManifestRegistry getInstance() {
        return INSTANCE;
    }

    private ManifestRegistry() {
        cacheStore = TrieNode.newRoot();
        manifests = new ArrayList<>();
    }

    /**
     * register a web app's manifest: every url prefix of its mapping (written without scheme) leads
     * to it
     */
    public void addManifest(Manifest manifest) {
        synchronized (LOCK) {
            manifests.add(manifest);
            if (manifest.getMapping() != null) {
                for (String prefix : manifest.getMapping().keySet()) {
                    cacheStore.put(prefix, manifest);
                }
            }
            manifestIndex = cacheStore.build();
        }
    }

    /**
     * find the manifest by given resource url
     */
    public List<Manifest> findManifests(final String resourceUrl) {
        List<Manifest> manifestList = null;
        String resourceStr;
        if (!TextUtils.isEmpty(resourceUrl)) {
            manifestList = new ArrayList<Manifest>();
            resourceStr = UrlUtils.stripScheme(resourceUrl);
            if (manifestIndex != null) {
                return manifestIndex.find(resourceStr);
            }
        }
        return manifestList;
    }

    /**
     * select the manifest by given resource url and selector
     */
    public Manifest selectManifest(String resourceUrl, ManifestSelector selector) {
        List<Manifest> manifestList = findManifests(resourceUrl);
        // A null list yields null without touching the selector; for any other result selector
        // must be non-null.
        return (manifestList != null) ? selector.findLatest(manifestList) : null;
    }
}
