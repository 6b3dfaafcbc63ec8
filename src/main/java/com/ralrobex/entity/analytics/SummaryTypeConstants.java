/*
 * Three fixed string values naming kinds of subject page, kept as public constants for reuse.
 */
package com.ralrobex.entity.analytics;

/**
 * 采编区页面内容固定属性
 */
//需要参照主题页标签“块级类型”的返回的主题页
public class SummaryTypeConstants {
    public static final String NORMAL_SUBJECT = "normal_subject";// 普通主题页面
    public static final String THEMATIC_SUBJECT = "thematic_subject";// 专题主题页面
    public static final String AUTHOR_SUBJECT = "author_subject";// 专家主题页面
}
