/*
 * Serves a web app's files from the local package cache in place of network requests. For each URL
 * it drops the query and asks ManifestRegistry for the manifest chosen by its selector. It turns
 * the URL into a local file path through the manifest's url-prefix mapping and checks html,
 * JavaScript, CSS and JSON files against their sign.map signatures. Verified files are returned
 * through an AES-decrypting stream, and a null return means the request is not handled here. The
 * decryption key comes from safebox once and is cached in a static field shared by all instances.
 */
package com.qualator.phoenix.matcher;

import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.AppContext;
import com.fenvolin.util.UrlUtils;
import com.qualator.phoenix.PhoenixConstants;
import com.qualator.phoenix.PhoenixManager;
import com.qualator.phoenix.ManifestRegistry;
import com.qualator.phoenix.config.FeatureSwitches;
import com.qualator.phoenix.c.LatestManifestSelector;
import com.qualator.phoenix.c.ManifestSelector;
import com.qualator.phoenix.util.FileUtils;
import com.qualator.phoenix.model.Manifest;
import com.qualator.safebox.SafeBoxApi;
import com.qualator.safebox.SafeBoxImpl;
import com.qualator.safebox.util.StringBytes;
import com.qualator.safebox.security.crypto.AesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.CipherInputStream;

/**
 * default {@link ResourceMatcher}
 */

public class DefaultResourceMatcher extends AbstractResourceMatcher {

    private static final String TAG = "DefaultResourceMatcher";

    private ManifestSelector manifestSelector;
    /**
     * Holds the decrypted AES key after the first successful decryption. It stays null until then,
     * so a failed decryption is tried again on later requests.
     */
    private static String decryptKey = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DefaultResourceMatcher() {
        manifestSelector = new LatestManifestSelector();
    }

    /**
     * match resources
     */
    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse matchResource(WebView webView, String resourceUrl, WebResourceRequest request) {
        WebResourceResponse response = null;
        // Starts true and turns false only after a signature verifies, and a response is built
        // only while it is false.
        boolean isModifyed = true;
        Log.i("DefaultResourceMatcher"," resourceUrl:"+resourceUrl);
        if (FeatureSwitches.isLocalEnabled()) {
            ManifestRegistry manifestRegistry = ManifestRegistry.getInstance();
            String stripedQueryUrl = com.qualator.phoenix.d.UrlUtils.stripQuery(resourceUrl);
            // Stripping the query first lets URLs that differ only in their query string map to
            // the same file.
            Manifest manifest = manifestRegistry.selectManifest(stripedQueryUrl, manifestSelector);
            String localPath = getLocalFilePath(manifest, stripedQueryUrl);
            FileInputStream fileInputStream = null;
            /*
                判断开关，查找匹配的wapp，通过url查找对应的本地file地址
                验签操作，若验签不通过，返回null
             */
            try {
                long startTime=System.currentTimeMillis();
                // An empty path means no manifest or no usable mapping was found, and null is
                // returned.
                if (TextUtils.isEmpty(localPath)) {
                    return response;
                }
                SafeBoxApi safeBox = new SafeBoxImpl();
                String mimeType = getMimeType(localPath);
                // Only html, JavaScript, CSS and JSON files are verified. For any other type
                // isModifyed stays true, so the file is opened below but no response is built and
                // null is returned.
                if (hasMimeType(mimeType)) {
                    String relativePath = resolveRelativePath(manifest, stripedQueryUrl);
                    // The signature is looked up by the path relative to the package folder, for
                    // example dist/js/a.js, which must equal the path field of a sign.map entry.
                    String signature = manifest.getSignByPath(relativePath);
                    if (!TextUtils.isEmpty(signature)) {
                        // Verification runs over the whole file content, and a failed check keeps
                        // isModifyed true, which leads to a null response.
                        boolean verifyResult = safeBox.verifySignature(webView.getContext(), FileUtils.readBytes(localPath), signature);
                        isModifyed=!verifyResult;
                    } else {
                        Log.e(TAG, localPath +" not sign");
                        return null;
                    }
                }
                File localFile = new File(localPath);
                if (localFile != null && localFile.exists()&&!localFile.isDirectory()) {
                    Log.i(TAG," getlocalFile local file path:"+localFile.getPath());
                    fileInputStream = new FileInputStream(localFile);
                    Log.i(TAG,"use File cost time "+(System.currentTimeMillis()-startTime)+"   isModifyed:"+isModifyed);
                } else {
                    Log.w(TAG,"no file cost time "+(System.currentTimeMillis()-startTime));
                    Log.w(TAG," cann't get local file ");
                    return response;
                }

                if (fileInputStream != null && !isModifyed) {
                    // replace stream to return
                    CipherInputStream decryptedInputStream = null;
                    try {
                        // The key is decrypted through safebox on first use and reused afterwards.
                        // Any failure here returns null, and finally closes the file stream.
                        if (TextUtils.isEmpty(decryptKey)) {
                            decryptKey = new String(safeBox.decrypt(webView.getContext(), StringBytes.getBytes(PhoenixConstants.encryptedKey)));
                        }
                        decryptedInputStream = AesUtil.decryptStream(fileInputStream, decryptKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // From here the WebView owns the decrypting stream, which is why finally
                    // closes the file only when no response exists.
                    response = new WebResourceResponse(mimeType, "utf-8", decryptedInputStream);
                    // getResponseHeaders and setResponseHeaders exist only from Lollipop on, and
                    // the header lets pages from any origin read the served file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Map<String, String> headers = response.getResponseHeaders();
                        if (headers == null) {
                            headers = new HashMap<>();
                        }
                        headers.put("Access-Control-Allow-Origin", "*");
                        response.setResponseHeaders(headers);
                    }


                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Early returns inside try also pass through here, so every path that opened the
                // file but built no response closes it.
                if (response == null && fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            Log.i(TAG, "never use local ");
        }

        return response;
    }

    /**
     * Builds the package-relative path used as the sign.map key. Example: mapping key h/app with
     * folder dist/, and a URL whose scheme-free form is h/app/js/a.js. Removing the key leaves
     * /js/a.js, and the folder with every slash removed is dist, so the result is dist/js/a.js. A
     * remainder without a leading slash gets one inserted, and every occurrence of the key is
     * removed, not only the leading one.
     */
    private String resolveRelativePath(Manifest manifest, String resourceUrl) {
        String result = null;
        Pair<String, String> matchedPathPair = findMappingPair(resourceUrl, manifest);
        Log.w(TAG,"matchedPathPair:"+matchedPathPair.first);
        if (!TextUtils.isEmpty(matchedPathPair.first)) {
            String path = resourceUrl.replace(UrlUtils.getScheme(resourceUrl), "")
                .replace("://", "")
                .replace(matchedPathPair.first, "");
            String localPath = matchedPathPair.second.replaceAll("/", "");
            if (path.startsWith("/")) {
                // 如果url是 xxxx/index.js
                Log.w(TAG,"localPath:"+localPath + path);
                result = localPath + path;
            } else {
                // 如果url是 xxxx/folder/index.js
                Log.w(TAG,"localPath:"+matchedPathPair.second + "/" + path);;
                result = localPath + "/" + path;
            }
        }
        return result;
    }

    /**
     * 通过url获取对应的本地文件路径
     *
     * @param manifest
     * @param url
     * @return
     */
    public static String getLocalFilePath(Manifest manifest, String url) {
        // Does the same translation as resolveRelativePath, but prefixes the package root and
        // joins with File.separator. With the example above and a manifest named shop, version
        // 1.2, it gives <cache path>/shop/1.2/dist/js/a.js.
        if (null != manifest) {
            /*
               在manifest有所有URL对应path以map方式存储，通过URL匹配到最终对应的path
             */
            Pair<String, String> matchedPathPair = findMappingPair(url, manifest);
            Log.w(TAG,"matchedPathPair:"+matchedPathPair.first);
            if (!TextUtils.isEmpty(matchedPathPair.first)) {
                String path = url.replace(UrlUtils.getScheme(url), "")
                    .replace("://", "")
                    .replace(matchedPathPair.first, "");
                Log.w(TAG,"localPath:"+path);
                String localPath = matchedPathPair.second.replaceAll("/", "");
                if (path.startsWith("/")) {
                    // 如果url是 xxxx/index.js
                    return getManifestRoot(manifest) + localPath + path;
                } else {
                    // 如果url是 xxxx/folder/index.js
                    return getManifestRoot(manifest) + localPath + File.separator + path;
                }
            }
        }

        return null;
    }

    /**
     * The root is <cache path>/<name>/<version>/ with a trailing separator, the same layout
     * PhoenixManager unpacks into. It is null when name or version is empty.
     */
    private static String getManifestRoot(Manifest manifest) {
        if (manifest != null) {
            String appId = manifest.getName();
            String version = manifest.getVersion();
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(version)) {
                return PhoenixManager.getInstance(AppContext.getApplication()).getCachePath() + File.separator + appId + File.separator + version + File.separator;
            }
        }
        return null;
    }

    /**
     * Returns the first mapping key, in the map's iteration order, that is a prefix of the
     * scheme-free URL, paired with its folder, or null when nothing matches. When several keys are
     * prefixes, that order decides the winner, not key length.
     */
    private static Pair<String, String> findMappingPair(String url, Manifest manifest) {
        Pair<String, String> result;
        if (manifest.getMapping() != null) {
            for (String path : manifest.getMapping().keySet()) {
                String urlWithOutScheme = com.qualator.phoenix.d.UrlUtils.stripScheme(url);
                Log.w(TAG,"urlWithOutScheme:"+urlWithOutScheme);
                if (!TextUtils.isEmpty(urlWithOutScheme) && !TextUtils.isEmpty(path) && urlWithOutScheme.startsWith(path)) {
                    result = new Pair<String, String>(path, manifest.getMapping().get(path));
                    return result;
                }
            }
        }
        return null;
    }
}
