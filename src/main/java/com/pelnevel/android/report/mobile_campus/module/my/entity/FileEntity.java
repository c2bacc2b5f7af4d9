package com.pelnevel.android.report.mobile_campus.module.my.entity;

/**
 * One entry of the file list; isFile is false for folders.
 */
public class FileEntity {
    public String fileName;
    public String createTime;
    public boolean isFile;
}
