/*
 * Represents a per-install identifier and keeps it in step across three stores: an internal file,
 * a Settings.System entry and an external-storage file. load reads the stores in that order
 * through storageFor, which builds a fresh CuidStorage for each numeric source code, and the first
 * non-null result wins. When no store holds a value, a random UUID is generated and written to all
 * three. When one does, the value is copied once per process to the other stores. The source field
 * records where a value came from, so save can skip that store.
 */
package com.fenvolin.lib.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.UUID;

public class Cuid {

    static final Logger2 LOG = LoggerFactory.getLogger("cuid");

    /**
     * The identifier text; equality and hashing use only this field.
     */
    private String value;

    /**
     * One of the CuidStorage STORE_ codes naming where the value was read, or STORE_NONE for a
     * freshly generated value.
     */
    private int source;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private Cuid() {

    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {

        // Two instances from different stores with the same value are equal, since source is
        // ignored.
        if (o instanceof Cuid) {
            return TextUtils.equals(((Cuid) o).value, this.value);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("value:").append("[").append(this.value).append("],");
        sb.append("source:").append("[").append(this.source).append("]");
        return sb.toString();
    }

    /**
     * Returns null for a null or empty string, so storages can pass raw reads straight through.
     */
    static Cuid create(String cuid, int source) {
        if (TextUtils.isEmpty(cuid)) {
            return null;
        }
        Cuid instance = new Cuid();
        instance.value = cuid;
        instance.source = source;
        return instance;
    }

    static String extractValue(Cuid cuid) {
        return cuid.getValue();
    }

    /**
     * Process-wide flag; once it is set, later loads that find a stored value skip re-saving.
     */
    private static boolean initialized = false;

    /**
     * 获取Cuid
     */
    public static Cuid load(Context context) {
        Cuid result = null;
        result = loadFrom(context, CuidStorage.STORE_INTERNAL);
        if (result == null) {
            result = loadFrom(context, CuidStorage.STORE_SETTINGS);
            if (result == null) {
                result = loadFrom(context, CuidStorage.STORE_EXTERNAL);
            }
        }
        if (result == null) {
            // 生成新的id
            result = generate(context);
            save(context, result);
        } else {
            // Copies the found value to the stores it did not come from; for example, a value read
            // from settings is written to the internal and external files.
            if (!initialized) {
                // 更新各个分区
                save(context, result);
                initialized = true;
            }
        }
        return result;
    }

    private static Cuid generate(Context context) {
        UUID uuid = UUID.randomUUID();
        Cuid instance = new Cuid();
        instance.value = uuid.toString();
        instance.source = CuidStorage.STORE_NONE;
        return instance;
    }

    private static void save(Context context, Cuid cuid) {
        int source = cuid.source;
        // A generated value has source STORE_NONE, so it passes every check and is written to all
        // three stores.
        if (source != CuidStorage.STORE_SETTINGS) {
            saveTo(context, CuidStorage.STORE_SETTINGS, cuid);
        }

        if (source != CuidStorage.STORE_INTERNAL) {
            saveTo(context, CuidStorage.STORE_INTERNAL, cuid);
        }
        if (source != CuidStorage.STORE_EXTERNAL) {
            saveTo(context, CuidStorage.STORE_EXTERNAL, cuid);
        }
    }

    private static CuidStorage storageFor(int source) {

        CuidStorage storage = null;

        // An unknown code leaves storage null, which loadFrom treats as no value and saveTo as
        // nothing to do.
        switch (source) {
        case CuidStorage.STORE_SETTINGS:
            storage = new SettingsCuidStorage();
            break;
        case CuidStorage.STORE_EXTERNAL:
            storage = new ExternalCuidStorage();
            break;
        case CuidStorage.STORE_INTERNAL:
            storage = new InternalCuidStorage();
            break;
        }
        return storage;
    }

    private static Cuid loadFrom(Context context, int source) {
        CuidStorage s = storageFor(source);
        return s == null ? null : s.read(context);
    }

    private static void saveTo(Context context, int source, Cuid cuid) {
        CuidStorage s = storageFor(source);
        if (s != null) {
            s.write(context, cuid);
        }
    }
}
