package com.fenvolin.lib.im;

/**
 * Each index constant must equal a position in the array below it. For example,
 * fenvolin_StaggeredGridAdapterView_columns is 4 because 2130772004, the columns attr id, is the
 * fifth element.
 */
public final class R$styleable {
    public static final int fenvolin_StaggeredGridAdapterView__paddingBottom = 0;
    public static final int fenvolin_StaggeredGridAdapterView__paddingLeft = 1;
    public static final int fenvolin_StaggeredGridAdapterView__paddingRight = 2;
    public static final int fenvolin_StaggeredGridAdapterView__paddingTop = 3;
    public static final int fenvolin_StaggeredGridAdapterView_columns = 4;
    public static final int fenvolin_StaggeredGridAdapterView_horizontalSpace = 5;
    public static final int fenvolin_StaggeredGridAdapterView_spaceDrawable = 6;
    public static final int fenvolin_StaggeredGridAdapterView_verticalSpace = 7;
    /**
     * The array holds R$attr values in ascending order. Inserting an attribute in the middle
     * shifts every later index constant.
     */
    public static final int[] fenvolin_StaggeredGridAdapterView = {2130771999, 2130772000, 2130772001, 2130772002, 2130772004, 2130772008, 2130772048, 2130772052};
    public static final int fenvolin_PTRContainer_gravity = 0;
    public static final int[] fenvolin_PTRContainer = {2130772006};
    public static final int im_AudioPlayerView_audioPlayerStyleType = 0;
    public static final int[] im_AudioPlayerView = {2130772351};
}
