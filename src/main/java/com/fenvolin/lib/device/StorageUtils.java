/*
 * Reports on the primary external storage: its root, whether it is mounted, a camera folder path
 * under it, and whether free space has fallen under a fixed threshold. The path getters return
 * null when the storage is not mounted, so callers must check before building files from them.
 */
package com.fenvolin.lib.device;

import android.os.Environment;
import android.os.StatFs;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.io.File;

public final class StorageUtils {
    
    private static final Logger2 logger = LoggerFactory.getLogger("StorageUtils");

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }
    
    public static boolean isLowStorage(){
        boolean isLow = false;
        try{
            File directory = Environment.getExternalStorageDirectory();
            if(directory != null && directory.exists()){
                String path = directory.getPath();
                StatFs sf = new StatFs(path);  
                long blockSize = sf.getBlockSize();
                long availCount = sf.getAvailableBlocks();
                // Free space is computed in KB. For example, 4096-byte blocks with 1000 available
                // give 4000 KB, which is under the 5120 KB (5 MB) limit and so counts as low. Any
                // failure reports not low.
                long availSize = availCount * blockSize / 1024; 
                
                //5M
                if(availSize < 5*1024){
                    isLow = true;
                }
            }
        }
        catch(Exception ex){
            
        }
        return isLow;
    }
    
    public static String getCameraDir() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        return getExternalStoragePath() + File.separator + "camera";
    }
    
    public static String getExternalStoragePath() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
