/*
 * Mutable holder for the URL-formatting values of one request. FetchRequest creates it and fills
 * it from the builder. The fetchers pass it to ImageUrlUtils.buildUrl when rewriting network URLs,
 * and its width and height also feed ResizeOptions for other URIs.
 */
package com.qualator.wdimage.imagelib.fetch;

public class ImgUrlFormat {

    /**
     * Zero, the default, means no resizing. The fetchers build ResizeOptions only when both width
     * and height are above zero.
     */
    private int width;
    private int height;

    private int cp;
    private int sd;
    private int tagColor;
    private String tagTxt;
    private int zoom;
    /**
     * 图片格式
     */
    private String imgFormat;


    /**
     * 是否要把url转换为支持的格式
     */
    @Deprecated
    private boolean urlFormat;


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getZoom() {
        return zoom;
    }

    public String getImgFormat() {
        return imgFormat;
    }

    /**
     * FetchRequest sets this from the builder's default format, which starts as ImageComponent's
     * configured format.
     */
    public void setImgFormat(String imgFormat) {
        this.imgFormat = imgFormat;
    }

    @Deprecated
    public void setUrlFormat(boolean urlFormat) {
        this.urlFormat = urlFormat;
    }

    /**
     * Every field is included, so the output shows the full state that was handed to buildUrl.
     */
    @Override
    public String toString() {
        return "WdImgUrlFormat{" +
                "width=" + width +
                ", height=" + height +
                ", cp=" + cp +
                ", sd=" + sd +
                ", tagColor=" + tagColor +
                ", tagTxt='" + tagTxt + '\'' +
                ", zoom=" + zoom +
                ", imgFormat='" + imgFormat + '\'' +
                ", isUrlFormat=" + urlFormat +
                '}';
    }
}
