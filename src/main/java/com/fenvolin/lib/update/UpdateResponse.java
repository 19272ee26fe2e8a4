/*
 * Update details that travel as a Serializable intent extra to UpdateActivity and on to
 * UpdateFileUtils.handleUpdate.
 */
package com.fenvolin.lib.update;

import java.io.Serializable;

/**
 * 升级数据对象
 */
public class UpdateResponse implements Serializable{
	
	public static final String DOWNLOAD_TYPE_DOWNLOAD="download";
	/**
	 * Only "view" is checked; any other value, including null, leads to a download.
	 */
	public static final String DOWNLOAD_TYPE_VIEW="view";
	// 主版本
	public String version_name;
	// 升级URL
	public String url;
	// 升级文件大小
	public long sizeof = 0;
	// 下载类型，可选download/view，默认download
	public String downloadType;
	
	// 增量包地址
	public String increment_url;
	// 增量包大小
	public long increment_sizeof = 0;
	
	
	/**
	 * Expected package digest; it must be non-empty and match both the stored and computed digests
	 * for a cached file to be reused.
	 */
	public String updateFileMD5;
    // 升级类型 1 普通升级 2 强制升级
    public int updateType;
    // 升级描述
    public String description;

    //更新SO库地址
    public String patchsoUrl;
    //更新SO库大小
    public long patchso_sizeof;

}
