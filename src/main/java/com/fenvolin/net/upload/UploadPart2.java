package com.fenvolin.net.upload;

/**
 * 表示上传的一个分片，如果不分片，也表示一张照片
 */
public class UploadPart2 {

    //正在进行的一次照片上传的标记
    public String seqId;

    //文件分片数
    public int splitNum;

    //分片索引
    public int curIdx;

    //原文件的路径 绝对路径 eg: /data/xxx/xxx.jpg
    public String filePath;

    //分片数据，当 splitNum>1 的时候才有值
    public byte[] data;


}
