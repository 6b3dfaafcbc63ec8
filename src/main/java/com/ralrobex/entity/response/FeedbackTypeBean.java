/*
 * The outer class adds no fields of its own and only groups the nested classification record.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * Feedback classifications; isselect is the local check state of one.
 */
public class FeedbackTypeBean extends BaseBean {

    /**
     * isselect starts false on every new instance, so each classification begins unchecked until
     * setIsselect(true) is called; the getter is named isIsselect rather than isSelect.
     */
    public static class DataBean extends BaseBean {

        private String id;
        private String classifyName;
        private boolean isselect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
