/*
 * Plain Serializable holder of one image's details, kept in public mutable fields with no
 * validation.
 */
package com.ralrobex.entity.custom.content;

import java.io.Serializable;

/**
 * description:系列稿多图
 */
public class ManuscriptImageBean implements Serializable {
    public String url;
    public int height;
    public int weight;
    public String size;
    public String landscape;
    public String format;

}
