/*
 * Search hot word, plus a preset flag where 1 means yes.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;

public class  HotWordBean implements Serializable {
    public String hotSearchWord;
    public int isPreWord;           //是否作为预置搜索词（1是，0否）
}
