package com.frame.bean;

import java.io.File;

/**
 * @description :上传的文件；name为空时使用文件本身的名字
 */
public class FileInfoBean {

    private String name;
    private File file;

    /**
     * With a null or empty name, uploads use file.getName() instead.
     */
    public FileInfoBean(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
