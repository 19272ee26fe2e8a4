package com.fenvolin.android.lib;

public final class R$styleable {

    /**
     * Array for obtainStyledAttributes. Its only entry equals R$attr.audioPlayerStyleType,
     * 2130772351.
     */
    public static final int[] im_AudioPlayerView = { 2130772351 };
    /**
     * Index into the TypedArray: 0 selects audioPlayerStyleType.
     */
    public static final int im_AudioPlayerView_audioPlayerStyleType = 0;
}
