/*
 * Entry point that installs and indexes the locally stored web app packages and keeps the list of
 * resource matchers. Building the single instance unpacks the packages bundled in the APK into the
 * stage-specific cache folder. It then scans that folder and registers each package's manifest and
 * signatures with ManifestRegistry. The cache path comes from the current EnvController stage and
 * the app's cache directory, and DefaultResourceMatcher rebuilds file paths from the same path.
 * Matchers sit in a SparseArray keyed by insertion order, with ImageResourceMatcher registered
 * first under key 0.
 */
package com.qualator.phoenix;

import android.app.Application;
import android.util.SparseArray;

import com.android.internal.util.Predicate;
import com.fenvolin.env.EnvController;
import com.fenvolin.env.EnvController.Env;
import com.qualator.phoenix.matcher.DefaultResourceMatcher;
import com.qualator.phoenix.matcher.ImageResourceMatcher;
import com.qualator.phoenix.d.VisitRecorder;
import com.qualator.phoenix.matcher.ResourceMatcher;
import com.qualator.phoenix.model.Manifest;
import com.qualator.phoenix.model.Sign;
import com.qualator.phoenix.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * {@link PhoenixManager} 是一个单例类，是Phoenix功能的入口
 */

public class PhoenixManager {

    /**
     * Created once by getInstance, so the Application passed on that first call is the one whose
     * cache directories are used for the rest of the process.
     */
    private static PhoenixManager instance;
    private SparseArray<ResourceMatcher> matchers;

    private Application application;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    private PhoenixManager(Application context) {
        matchers = new SparseArray<ResourceMatcher>();
        // application must be set before the steps below, because unpackBuiltInApps and
        // loadManifests both call getCachePath, which reads the Application's cache directories.
        application = context;
        // 加入本地图片支持
        addMatcher(new ImageResourceMatcher());
        VisitRecorder.getInstance().init(context);
        // Unpacking runs before loading so that the directory scan in loadManifests finds packages
        // just extracted from the APK.
        unpackBuiltInApps();
        loadManifests();
    }

    /**
     * Unpacks the web app packages that ship in the APK, entries lib/<abi>/libhybrid_<name>.so, each a
     * zip of manifest.json, sign.map and the app's files, into <cache path>/<name>/<version>/, unless
     * that version is there already.
     */
    private void unpackBuiltInApps() {
        String cachePath = getCachePath();
        String apk = application.getApplicationInfo().sourceDir;
        // Nothing is unpacked when no cache folder is available or the APK path is not a regular
        // file.
        if (cachePath == null || apk == null || !new File(apk).isFile()) {
            return;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith(PhoenixConstants.libPathPrefix)) {
                    // Each matching entry is read fully into memory and passed to unpack as a byte
                    // array, so a package is never streamed straight from the APK.
                    unpack(readAll(zip.getInputStream(entry)), cachePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unpacks one package, given as the bytes of a zip. A first pass reads only manifest.json to
     * find the target folder. A package that has no manifest.json, or whose name/version folder
     * already exists, is left alone.
     */
    private void unpack(byte[] pkg, String cachePath) throws Exception {
        File dir = null;
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(pkg));
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            if (PhoenixConstants.manifestFileName.equals(entry.getName())) {
                JSONObject manifest = new JSONObject(new String(readAll(in), "UTF-8"));
                dir = new File(cachePath, manifest.getString("name") + File.separator + manifest.getString("version"));
                break;
            }
        }
        in.close();
        if (dir == null || dir.exists()) {
            return;
        }
        // Files go into a temporary folder and are renamed into place at the end, so the target
        // folder appears only after every entry is written. If extraction fails partway, dir is
        // still absent and the next start tries again. Example: cachePath .../wapp/release with
        // name shop and version 1.2 gives dir .../wapp/release/shop/1.2 and tmp
        // .../wapp/.unpack/shop/1.2. The temporary folder lies outside the stage folder that
        // loadManifests scans.
        File tmp = new File(new File(cachePath).getParentFile(), ".unpack" + File.separator
                + dir.getParentFile().getName() + File.separator + dir.getName());
        in = new ZipInputStream(new ByteArrayInputStream(pkg));
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            File file = new File(tmp, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // A zip may list a file without a separate entry for its folder, so parent folders are
            // created for every file.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(readAll(in));
            out.close();
        }
        in.close();
        // The name folder is created first because renameTo only moves tmp to the version folder
        // and does not create missing parents.
        dir.getParentFile().mkdirs();
        tmp.renameTo(dir);
    }

    /**
     * Reads the stream to its end in 8 KB chunks without closing it. On a ZipInputStream the end
     * is the end of the current entry, so a call returns one entry's bytes.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Registers every web app package unpacked in the cache, <cache path>/<name>/<version>/ with its
     * manifest.json (name, version, mapping of url prefix to folder) and sign.map (path and sign of
     * each signed file). A package that can't be read is skipped.
     */
    private void loadManifests() {
        String cachePath = getCachePath();
        // listFiles gives null when the path is not a readable folder, and files at the app or
        // version level are skipped the same way below.
        File[] apps = cachePath == null ? null : new File(cachePath).listFiles();
        if (apps == null) {
            return;
        }
        for (File app : apps) {
            File[] versions = app.listFiles();
            if (versions == null) {
                continue;
            }
            for (File version : versions) {
                File manifestFile = new File(version, PhoenixConstants.manifestFileName);
                if (!manifestFile.isFile()) {
                    continue;
                }
                try {
                    // Each addManifest call rebuilds the registry's whole index. A manifest that
                    // is unreadable or malformed throws, and only that version is skipped.
                    ManifestRegistry.getInstance().addManifest(readManifest(version, manifestFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Manifest readManifest(File dir, File manifestFile) throws Exception {
        // name, version and mapping are required, because org.json getString and getJSONObject
        // throw when a key is missing, so such a package is not registered.
        JSONObject json = new JSONObject(new String(FileUtils.readBytes(manifestFile.getPath()), "UTF-8"));
        Manifest manifest = new Manifest();
        manifest.setName(json.getString("name"));
        manifest.setVersion(json.getString("version"));
        Map<String, String> mapping = new HashMap<String, String>();
        JSONObject map = json.getJSONObject("mapping");
        for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
            String key = keys.next();
            mapping.put(key, map.getString(key));
        }
        manifest.setMapping(mapping);
        manifest.setZipFilePath(dir.getPath());
        File signFile = new File(dir, PhoenixConstants.signMapFileName);
        // sign.map is optional. Without it the manifest carries no signatures, and
        // DefaultResourceMatcher then refuses to serve the package's html, JavaScript, CSS and
        // JSON files.
        if (signFile.isFile()) {
            // sign.map is a JSON array of objects, each holding a path relative to the package
            // folder and its sign string. A missing field throws and drops the whole package.
            JSONArray signs = new JSONArray(new String(FileUtils.readBytes(signFile.getPath()), "UTF-8"));
            List<Sign> list = new ArrayList<Sign>();
            for (int i = 0; i < signs.length(); i++) {
                Sign sign = new Sign();
                sign.path = signs.getJSONObject(i).getString("path");
                sign.sign = signs.getJSONObject(i).getString("sign");
                list.add(sign);
            }
            manifest.addList(list);
        }
        return manifest;
    }

    /**
     * The unsynchronized check returns an existing instance without locking, and the synchronized
     * block lets only one thread build it. The context argument matters only on the call that
     * builds the instance.
     */
    public static PhoenixManager getInstance(Application context) {
        if (instance != null) {
            return instance;
        }
        synchronized (PhoenixManager.class) {
            if (instance == null) {
                instance = new PhoenixManager(context);
            }
            return instance;
        }
    }

    /**
     * 获取Phoenix缓存(wapp缓存)的路径
     * @return
     */
    public String getCachePath(){
        Env env = EnvController.getInstance().getEnv();
        return buildCachePath(env);
    }

    /**
     * Maps the stage to a folder name: Daily gives daily, Pre gives pre and any other stage gives
     * release. The external cache is preferred, with the internal cache as fallback; for example
     * an external cache at /x/cache and stage Pre give /x/cache/wapp/pre. Both folder levels are
     * created if missing, and null is returned only when neither cache directory exists.
     */
    private String buildCachePath(Env env){
        String stage = "release";
        switch (env) {
            case Daily:
                stage = "daily";
                break;
            case Pre:
                stage = "pre";
                break;
        }
        File dir = application.getExternalCacheDir();
        if (dir == null) {
            dir = application.getCacheDir();
        }
        String cachePath = null;   // 无缓冲地址
        if (dir != null) {
            cachePath = dir.getPath() + File.separator + "wapp";
            // mkdir wapp
            File wappDir = new File(cachePath);
            if (!wappDir.exists()) {
                wappDir.mkdir();
            }
            // mkdir env
            cachePath = cachePath + File.separator + stage;
            File stageDir = new File(cachePath);
            if (!stageDir.exists()) {
                stageDir.mkdir();
            }
        }
        return cachePath;
    }

    /**
     * Returns a new DefaultResourceMatcher on each call without adding it to the matcher list.
     */
    public ResourceMatcher createMatcher() {
        return new DefaultResourceMatcher();
    }

    /**
     * 获取Phoenix资源匹配器列表
     *
     * @return
     */
    public SparseArray<ResourceMatcher> getMatchers() {
        // Returns the live SparseArray, so callers also see matchers added later.
        return matchers;
    }

    /**
     * 添加资源匹配器
     *
     * @param resourceMatcher
     */
    public void addMatcher(ResourceMatcher resourceMatcher) {
        // The key is the current size, so matchers get keys 0, 1, 2 in the order they are added.
        int seq = matchers.size();
        matchers.put(seq, resourceMatcher);
    }

}
