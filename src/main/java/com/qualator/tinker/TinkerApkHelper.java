/*
 * Static helpers for patch handling: MD5 hashing of a file, main-process and version lookups,
 * copying from assets or files, and checking that the classes.dex entry of a jar archive is signed
 * with the same key as the installed app. Signature checking starts in verifyDexSignature, which
 * opens the archive and reads the entry to the end through drainJarEntry so its certificates
 * become available. It then passes them to verifyCertificates, which checks each one against the
 * public key that getSignPublicKey takes from the app's first signature. Failures are logged
 * through TinkerLog or printed, and turned into null or false rather than thrown.
 */
package com.qualator.tinker;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class TinkerApkHelper {


  /**
   * Returns the lowercase hex MD5 of the file's bytes, or null when the file is null, missing or
   * unreadable.
   */
  public static String getFileMd5(File file) {
    if (file == null || !file.exists()) {
      return null;
    }
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(file);

      byte[] buffer = new byte[2048];
      int len;
      MessageDigest digest = MessageDigest.getInstance("MD5");
      while ((len = inputStream.read(buffer)) != -1) {
        if (len > 0) {
          digest.update(buffer, 0, len);
        }
      }
      byte[] bytes = digest.digest();

      StringBuilder sb = new StringBuilder(bytes.length * 2);
      for (byte b : bytes) {
        // Integer.toHexString drops leading zeros, so bytes below 0x10 get a padding 0: 0x0a
        // becomes "0a" rather than "a". This keeps the result at 32 characters for MD5's 16 bytes.
        if ((b & 0xff) < 0x10) {
          sb.append("0");
        }
        sb.append(Integer.toHexString(b & 0xFF));
      }
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * True only when a running process has this process's pid and a name equal to the package name,
   * which is the default name of the main process. Any exception is logged and yields false.
   */
  public static boolean isMainProcess(Context context) {
    try {
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
      final String mainProcessName = context.getPackageName();
      final int myPid = android.os.Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : procInfos) {
        if (info.pid == myPid && mainProcessName.equals(info.processName)) {
          return true;
        }
      }
    } catch (Exception e) {
      TinkerLog.logThrowable("[TinkerApkHelper]", e);
    }
    return false;
  }


  /**
   * Falls back to "unknown" only when the package lookup fails; a null versionName is returned as
   * it is.
   */
  public static String getVersionName(Context context) {
    String versionName = "unknown";
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }
    return versionName;
  }

  /**
   * Copies an asset to toFile and returns true only when a new file was written. With clean false,
   * an existing destination is left untouched and false is returned.
   */
  public static boolean copyAssetToFile(Context context, String fromFile, File toFile, boolean clean) {
    if (context == null || fromFile == null || toFile == null) {
      return false;
    }
    if (clean) {
      toFile.delete();
    }
    if (toFile.exists()) {
      TinkerLog.log("[copyFileFromAsset][destFile is exist,no need to copy]");
      return false;
    }
    toFile.getParentFile().mkdirs();
    InputStream aIs = null;
    OutputStream aOs = null;
    try {
      aIs = context.getAssets().open(fromFile);
      aOs = new FileOutputStream(toFile);
      byte[] buffer = new byte[2048];
      int i;
      while ((i = aIs.read(buffer)) != -1) {
        aOs.write(buffer, 0, i);
      }
      aIs.close();
      aOs.close();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns false for null, missing or non-file sources and for any I/O error, and true once all
   * bytes have been written.
   */
  public static boolean copyFile(File fromFile, File toFile, boolean clean) {
    if (fromFile == null) {
      TinkerLog.log("srcFile == null");
      return false;
    }
    if (toFile == null) {
      TinkerLog.log("destFile == null");
      return false;
    }
    if (!fromFile.exists()) {
      TinkerLog.log("[srcFile]" + fromFile.getAbsolutePath() + "[not exist]");
      return false;
    }
    if (!fromFile.isFile()) {
      TinkerLog.log("[copy srcFile failure]" + fromFile.getAbsolutePath() + "[is not a file]");
      return false;
    }
    // An existing destination is overwritten by the stream below even when clean is false or the
    // delete fails. The parent folder is created only when the destination is absent.
    if (toFile.exists()) {
      if (clean) {
        if (!toFile.delete()) {
          TinkerLog.log("[delete destFile failure]" + toFile.getAbsolutePath());
        }
      }
    } else {
      if (!toFile.getParentFile().exists()) {
        if (!toFile.getParentFile().mkdirs()) {
          return false;
        }
      }
    }
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      inputStream = new FileInputStream(fromFile);
      outputStream = new FileOutputStream(toFile);
      byte[] buffer = new byte[2048];
      int i;
      while ((i = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, i);
      }
      // The finally block still closes both streams after this return.
      return true;
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    } finally {
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Opens dexFile as a jar archive and returns true only when its classes.dex entry carries
   * certificates that all verify against the app's own signing key. A missing entry, an unsigned
   * entry or any exception gives false.
   */
  public static boolean verifyDexSignature(Context context, File dexFile) {
    if (context == null || dexFile == null || !dexFile.exists()) {
      return false;
    }
    boolean regainSig = false;
    JarFile jarFile = null;
    try {
      jarFile = new JarFile(dexFile);
      JarEntry jarEntry = jarFile.getJarEntry("classes.dex");
      if (jarEntry == null) {
        return false;
      }
      // Must run before getCertificates below, since the certificates are only filled in once the
      // entry has been read to the end.
      drainJarEntry(jarFile, jarEntry);
      Certificate[] certs = jarEntry.getCertificates();
      if (certs == null) {
        return false;
      } else {
        regainSig = verifyCertificates(context, certs);
      }
    } catch (Exception e) {
      TinkerLog.logThrowable(dexFile.getAbsolutePath(), e);
    } finally {
      if (jarFile != null) {
        try {
          jarFile.close();
        } catch (IOException e) {
          TinkerLog.logThrowable(dexFile.getAbsolutePath(), e);
        }
      }
    }
    return regainSig;
  }

  // Certificates of a jar entry are only available after the entry has been read completely
  private static void drainJarEntry(JarFile jarFile, JarEntry jarEntry) throws IOException {
    InputStream inputStream = null;
    try {
      inputStream = jarFile.getInputStream(jarEntry);
      byte[] buffer = new byte[8192];
      int count;
      // read returns -1 at end of stream, which ends the loop; the bytes are thrown away because
      // only the act of reading matters.
      do {
        count = inputStream.read(buffer);
      } while (count > 0);

    } finally {
      if (inputStream != null) {
        inputStream.close();
      }
    }
  }

  /**
   * Starts true once the app key is found and turns false if any certificate fails verify. Each
   * certificate is checked, last to first, and each failure is logged. A null or empty array
   * therefore yields true, and a missing key yields false.
   */
  private static boolean verifyCertificates(Context context, Certificate[] certificates) {
    boolean regainSig = false;
    PublicKey key = getSignPublicKey(context);
    if (key != null) {
      regainSig = true;
      if (certificates != null && certificates.length > 0) {
        for (int i = certificates.length - 1; i >= 0; --i) {
          try {
            certificates[i].verify(key);
          } catch (Exception e) {
            TinkerLog.logThrowable("[TinkerApkHelper]", e);
            regainSig = false;
          }
        }
      }
    }
    return regainSig;
  }

  /**
   * Parses the first signature of the installed package as an X.509 certificate and returns its
   * public key. Returns null on a null context or any failure.
   */
  private static PublicKey getSignPublicKey(Context context) {
    PublicKey publicKey = null;
    try {
      if (context == null) {
        return null;
      }
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature signature = packageInfo.signatures[0];
      byte[] signatureByteArray = signature.toByteArray();
      InputStream is = new ByteArrayInputStream(signatureByteArray);
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(is);
      publicKey = cert.getPublicKey();
    } catch (Exception e) {
      TinkerLog.logThrowable("getJarSign", e);
    }

    return publicKey;
  }
}
