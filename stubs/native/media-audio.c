/*
 * Stand-in for the native "media-audio" library (the AMR-NB codec behind
 * com.fenvolin.lib.media.audio.AmrEncoder / AmrDecoder), which is not available.
 * It keeps the library's frame format: each 20 ms block of 160 16-bit samples (8 kHz mono)
 * becomes one 32-byte frame of mode 7 (header byte 0x3C, as in an AMR 12.2 kbit/s file).
 * The payload is a crude codec of its own, not AMR: 31 samples taken at even steps over the
 * block, each stored as an 8-bit mu-law value; decoding interpolates them back to 160 samples.
 */
#include <jni.h>
#include <stdlib.h>
#include <stdint.h>
#include <string.h>

#define SAMPLES 160
#define POINTS 31
#define FRAME_MODE 7

typedef struct { int frames; } codec_state;

static unsigned char mulaw_encode(int s) {
    int sign = 0, exp = 7, mant;
    if (s < 0) { s = -s; sign = 0x80; }
    if (s > 32635) s = 32635;
    s += 0x84;
    while (exp > 0 && !(s & (0x4000 >> (7 - exp)))) exp--;
    mant = (s >> (exp + 3)) & 0x0F;
    return (unsigned char) ~(sign | (exp << 4) | mant);
}

static int mulaw_decode(unsigned char u) {
    int sign, exp, mant, s;
    u = ~u;
    sign = u & 0x80; exp = (u >> 4) & 7; mant = u & 0x0F;
    s = ((mant << 3) + 0x84) << exp;
    s -= 0x84;
    return sign ? -s : s;
}

/* position of payload point i inside the 160-sample block */
static int point_pos(int i) { return i * (SAMPLES - 1) / (POINTS - 1); }

JNIEXPORT jlong JNICALL Java_com_fenvolin_lib_media_audio_AmrEncoder_GsmAmrEncoderNew(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, sizeof(codec_state));
}

JNIEXPORT void JNICALL Java_com_fenvolin_lib_media_audio_AmrEncoder_GsmAmrEncoderInitialize(JNIEnv *env, jclass c, jlong h) {
    if (h) ((codec_state *) (intptr_t) h)->frames = 0;
}

JNIEXPORT jint JNICALL Java_com_fenvolin_lib_media_audio_AmrEncoder_GsmAmrEncoderEncode(JNIEnv *env, jclass c, jlong h,
        jbyteArray in, jint inOffset, jbyteArray out, jint outOffset) {
    unsigned char pcm[SAMPLES * 2], frame[1 + POINTS];
    int i;
    if (!h) return 0;
    (*env)->GetByteArrayRegion(env, in, inOffset, SAMPLES * 2, (jbyte *) pcm);
    frame[0] = (FRAME_MODE << 3) | 0x04;
    for (i = 0; i < POINTS; i++) {
        int p = point_pos(i);
        short s = (short) (pcm[2 * p] | (pcm[2 * p + 1] << 8));
        frame[1 + i] = mulaw_encode(s);
    }
    (*env)->SetByteArrayRegion(env, out, outOffset, sizeof frame, (jbyte *) frame);
    ((codec_state *) (intptr_t) h)->frames++;
    return sizeof frame;
}

JNIEXPORT void JNICALL Java_com_fenvolin_lib_media_audio_AmrEncoder_GsmAmrEncoderCleanup(JNIEnv *env, jclass c, jlong h) {
    if (h) ((codec_state *) (intptr_t) h)->frames = 0;
}

JNIEXPORT void JNICALL Java_com_fenvolin_lib_media_audio_AmrEncoder_GsmAmrEncoderDelete(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jlong JNICALL Java_com_fenvolin_lib_media_audio_AmrDecoder_init(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, sizeof(codec_state));
}

/* Decodes one frame (header byte + payload) into 160 samples; answers the payload length read. */
JNIEXPORT jint JNICALL Java_com_fenvolin_lib_media_audio_AmrDecoder_decode(JNIEnv *env, jclass c, jlong h,
        jbyteArray src, jbyteArray dest, jint offset) {
    unsigned char frame[1 + POINTS], pcm[SAMPLES * 2];
    int i, k;
    if (!h || (*env)->GetArrayLength(env, src) < (jsize) sizeof frame) return -1;
    (*env)->GetByteArrayRegion(env, src, 0, sizeof frame, (jbyte *) frame);
    if ((frame[0] >> 3) != FRAME_MODE) return -1;
    for (k = 0; k < POINTS - 1; k++) {
        int a = mulaw_decode(frame[1 + k]), b = mulaw_decode(frame[2 + k]);
        int p0 = point_pos(k), p1 = point_pos(k + 1);
        for (i = p0; i < p1 || (k == POINTS - 2 && i == p1); i++) {
            int s = a + (b - a) * (i - p0) / (p1 - p0);
            pcm[2 * i] = s & 0xFF;
            pcm[2 * i + 1] = (s >> 8) & 0xFF;
        }
    }
    (*env)->SetByteArrayRegion(env, dest, offset, sizeof pcm, (jbyte *) pcm);
    ((codec_state *) (intptr_t) h)->frames++;
    return POINTS;
}

JNIEXPORT void JNICALL Java_com_fenvolin_lib_media_audio_AmrDecoder_exit(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}
