/*
 * A Dialog subclass with a string tag and one-shot show and dismiss listener lists. Any exception
 * from the platform show or dismiss is printed and not rethrown. The resource-id setContentView
 * inflates the layout itself and passes it on to the View overload.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.common.interfaces.IDialogActionInterface;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 1.[唯一识别符 {@link LayerDialog#dialogTag}]
 * 2."Dialog关闭监听{@link LayerDialog#notifyDismiss()}"和"Dialog显示监听{@link LayerDialog#notifyShow()}"
 * "关闭监听"执行后，{@link LayerDialog#mDismissList}列表和{@link LayerDialog#mShowList}列表中的监听数据将被清空
 * 因此 "显示监听" 仅在开启Dialog时候回调一次，回调结束后需要手动再次调用{@link LayerDialog#addOnShowListener(IDialogActionInterface.OnShowListener)}
 * "关闭监听" 仅在关闭Dialog时回调一次，回调完成后自动清空列表，如需再次回调需再次手动调用{@link LayerDialog#addOnDismissListener(IDialogActionInterface.OnDismissListener)}
 */
public class LayerDialog extends Dialog {

    public LayerDialog(@NonNull Context context) {
        super(context);
    }

    public LayerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LayerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * Setting the lists to null makes the next add create a fresh list.
     */
    private void clear() {
        if (mDismissList != null) {
            mDismissList.clear();
            mDismissList = null;
        }
        if (mShowList != null) {
            mShowList.clear();
            mShowList = null;
        }
    }

    private void notifyDismiss() {
        if (mDismissList != null) {
            // Each listener is removed through the iterator right after it runs. A listener that
            // throws stops the loop and stays in the list, together with the listeners after it.
            Iterator<IDialogActionInterface.OnDismissListener> iterator = mDismissList.iterator();
            while (iterator.hasNext()) {
                IDialogActionInterface.OnDismissListener listener = iterator.next();
                // A listener must not add to this same list while the loop runs; a change made
                // outside the iterator breaks the iteration.
                listener.onDismiss(this);
                iterator.remove();
            }
        }
    }

    private void notifyShow() {
        if (mShowList != null) {
            Iterator<IDialogActionInterface.OnShowListener> iterator = mShowList.iterator();
            while (iterator.hasNext()) {
                IDialogActionInterface.OnShowListener listener = iterator.next();
                listener.onShow(this);
                iterator.remove();
            }
        }
    }

    /**
     * 关闭监听
     */
    private ArrayList<IDialogActionInterface.OnDismissListener> mDismissList;

    /**
     * 显示监听
     */
    private ArrayList<IDialogActionInterface.OnShowListener> mShowList;

    /**
     * 添加dismiss监听
     */
    public void addOnDismissListener(IDialogActionInterface.OnDismissListener l) {
        // A null listener is ignored. The same listener added twice is called twice.
        if (l == null) {
            return;
        }
        if (mDismissList == null) {
            mDismissList = new ArrayList<IDialogActionInterface.OnDismissListener>();
        }
        mDismissList.add(l);
    }

    /**
     * 添加show监听
     */
    public void addOnShowListener(IDialogActionInterface.OnShowListener l) {
        if (l == null) {
            return;
        }
        if (mShowList == null) {
            mShowList = new ArrayList<IDialogActionInterface.OnShowListener>();
        }
        mShowList.add(l);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Listeners run only if super.dismiss() returned normally. If it threw, the clear
            // below drops them without calling them.
            notifyDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // clear() sits outside the try, so it runs on every dismiss, including one that threw. It
        // also drops show listeners that have not fired yet.
        clear();
    }

    /**
     * 唯一识别
     */
    private String dialogTag;

    public String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent ignores the layout params set on the root of the XML.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }

    @Override
    public void show() {
        try {
            super.show();
            // Show listeners fire after every successful show() call. A listener added after
            // showing waits for the next show().
            notifyShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
