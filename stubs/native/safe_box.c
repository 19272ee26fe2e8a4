/*
 * Stand-in for the native safe_box library (not to be had; device builds only) that
 * com.qualator.safebox.SafeBoxImpl loads through ReLinker. It implements the two natives of
 * com.qualator.safebox.security.DefaultSecurityConfig for the JVM host:
 *   canTrust(Context)      - whether the running app is signed with the app's own certificate: the
 *                            URL-safe Base64 public key that DefaultSecurityConfig.getKey reads from
 *                            the package's first signature equals APP_KEY.
 *   getPublicKey(Object)   - the RSA public key (Base64 X.509) that checks the signatures of offline
 *                            web resources, handed only to a trusted app; otherwise null.
 * Both keys are this project's own stand-in keys: APP_KEY is the key of the app's stand-in signing
 * certificate, RESOURCE_KEY the public half of the stand-in resource signing key.
 */
#include <jni.h>
#include <string.h>

static const char APP_KEY[] =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDqnTtUGMj2mMOMRvCidTyCzAWi0FP6PGFoGk1zCOhoyPNhbpeYSHHht-m3"
    "uGzRIfgd6zUH4GbYME7xbDAL_2xXV1UcD3yQXyhdTi_a26XJ4yQ5alSuCZ4FioIoQy7GgWTAghk8U_1iLsuOjU6IvWZ8x513"
    "8xbViV7OOweiYQ8MFQIDAQAB";

static const char RESOURCE_KEY[] =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsjAxA5hc7d9PklpiApcBnV5YFt3IImaPUezFH7VvG+sv8eAh1HTng00kP"
    "/czNWB1CvBhVu3SAIhHyQ+lQGN7c3rnaUDuEUWDuI/Qd9pf+jpJ9v27Ey9re3fS5rInz+vGwHf1aILoBct34cZfwUXVGp4Oo"
    "4xy6YHkzIvymvj6towIDAQAB";

static jboolean trusted(JNIEnv *env, jclass cls, jobject context) {
    jclass contextClass = (*env)->FindClass(env, "android/content/Context");
    if (context == NULL || contextClass == NULL || !(*env)->IsInstanceOf(env, context, contextClass)) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    jmethodID getKey = (*env)->GetStaticMethodID(env, cls, "getKey", "(Landroid/content/Context;)Ljava/lang/String;");
    if (getKey == NULL) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    jstring key = (jstring) (*env)->CallStaticObjectMethod(env, cls, getKey, context);
    if ((*env)->ExceptionCheck(env) || key == NULL) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    const char *chars = (*env)->GetStringUTFChars(env, key, NULL);
    jboolean same = chars != NULL && strcmp(chars, APP_KEY) == 0;
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, key, chars);
    }
    return same;
}

JNIEXPORT jboolean JNICALL
Java_com_qualator_safebox_security_DefaultSecurityConfig_canTrust(JNIEnv *env, jclass cls, jobject context) {
    return trusted(env, cls, context);
}

JNIEXPORT jstring JNICALL
Java_com_qualator_safebox_security_DefaultSecurityConfig_getPublicKey(JNIEnv *env, jclass cls, jobject context) {
    return trusted(env, cls, context) ? (*env)->NewStringUTF(env, RESOURCE_KEY) : NULL;
}
