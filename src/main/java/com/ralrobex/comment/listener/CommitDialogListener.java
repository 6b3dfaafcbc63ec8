package com.ralrobex.comment.listener;

import java.util.ArrayList;

/**
 * Answers of the comment input dialog.
 */
public interface CommitDialogListener {
    void getUnloadImg(ArrayList<String> imgList);

    void publish(String commentContent, String picUrl);
}
