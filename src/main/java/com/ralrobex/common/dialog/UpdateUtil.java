/*
 * Checks the server for a newer app version and either shows an update dialog or sends the user to
 * a download. checkUpdate posts the current version name and channel name through
 * UpdateDataFetcher. Its callback uses upgradeStatus and promptsType to decide whether to offer
 * anything, keeping a stored id in SpUtils so that some prompts appear only once on the main page.
 * When nothing is offered, or when the update dialog is dismissed, the optional Back callback
 * runs.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.fetcher.UpdateDataFetcher;
import com.ralrobex.common.listener.IUpdateDataListener;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.response.UpdateBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.ChannelUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.ToolsUtils;
import com.ralrobex.toolset.imageglide.FilletUtil;
import com.ralrobex.toolset.system.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtil {
    /**
     * Callback run when the check ends with nothing offered, or when the update dialog is
     * dismissed.
     */
    public interface Back {
        void back();
    }

    static void showUpdateDialog(UpdateBean bean, Activity activity, Back back) {
        //Show the update dialog
        updateDialog(bean, activity, back);
    }

    //checkUpdate update
    public static void checkUpdate(final Activity context, final boolean ismain, Back back) {
        // ismain selects the behaviour. True shows the in-app dialog and applies the show-once
        // rule. False skips the dialog, goes straight to the download path, and shows a toast when
        // there is nothing new.
        Map<String, Object> params = new HashMap<>();
        String version = DeviceUtil.getVersionName(context);
        params.put("appVersion", version);
        params.put("channelType", ChannelUtil.getChannelName());
        //Requests the update method
        UpdateDataFetcher upFetcher = new UpdateDataFetcher(new IUpdateDataListener() {
            @Override
            public void after(UpdateBean bean) {
                // Breaking out of this block means no update is offered
                check:
                {
                    // An update needs a response carrying appVersion and a readable local version
                    // name; otherwise control falls to the no-update path below. An upgradeStatus
                    // of "1" or "2" offers an update, and any other value breaks out.
                    if (bean != null && DeviceUtil.getVersionName(context) != null && bean.appVersion != null) {
                        if ("1".equals(bean.upgradeStatus)) {
                            if (ismain) {
                                // Show-once rule for status "1" on the main page. Example: with
                                // promptsType "0" and id "7", the first check finds no stored id,
                                // saves "7" and shows the dialog, and a later check finds "7"
                                // stored and breaks out. If the same id returns with another
                                // promptsType, the stored id is cleared and the dialog shows
                                // again.
                                String once = SpUtils.getUpdateOnceState();
                                if (!TextUtils.isEmpty(once) && once.equals(bean.id)) {
                                    if ("0".equals(bean.promptsType)) { break check; } else {
                                        SpUtils.saveUpdateOnceState("");
                                    }
                                } else {
                                    if ("0".equals(bean.promptsType)) {
                                        SpUtils.saveUpdateOnceState(bean.id);
                                    }
                                }
                            }
                        } else if (!"2".equals(bean.upgradeStatus)) {
                            break check;
                        }
                        //From the main page, show the update dialog
                        if (ismain) {
                            // On this path back is not called here; it runs from the dialog's
                            // dismiss listener instead.
                            showUpdateDialog(bean, context, back);
                        } else {
                            //Jump to the app market
                            if (ToolsUtils.toMarket(context)) {
                                // The browser opens only when toMarket returns true, and an empty
                                // downloadUrl falls back to NetManager.baseDownloadApkUrl.
                                ProcessUtils.jumpBrowser(context, TextUtils.isEmpty(bean.downloadUrl) ? NetManager.baseDownloadApkUrl : bean.downloadUrl);
                            }
                        }
                        // Returning here skips the toast and back below on both paths, so the
                        // download path never calls back.
                        return;
                    }
                }
                // Reached when the response lacks fields or upgradeStatus offers nothing. Only a
                // check made off the main page tells the user.
                if (!ismain) {
                    ToastNightUtil.showShort("The latest updates have already been installed.");
                }
                if (back != null) {
                    back.back();
                }
            }
        });
        upFetcher.sendUpdateDataRequest(params);
    }

    /**
     * Fills the update layout with the version, prefixed "v", and the release notes, using an
     * empty string when they are null or empty, then shows it centred through BaseDialog. Status
     * "2" hides the later button, makes the dialog non-cancelable, and keeps it open after the
     * update button is tapped, so these controls cannot close it.
     */
    private static void updateDialog(UpdateBean bean, Activity activity, Back back) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        FilletUtil.setRoundBg(view, ContextCompat.getColor(activity, R.color.rmrb_ffffff_light), activity.getResources().getDimension(R.dimen.rmrb_dp1));
        TextView tvVersion = view.findViewById(R.id.tvversion);
        tvVersion.setText("v" + bean.appVersion);
        TextView tvContent = view.findViewById(R.id.tvcontent);
        tvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);

        BaseDialog instance = BaseDialog.Companion.getInstance();
        if ("2".equals(bean.upgradeStatus)) {
            view.findViewById(R.id.tvlater).setVisibility(View.GONE);
            instance.isCancelable(false);
        }
        instance.setLayoutView(view)
                .setWindow(0.76, 0.0)
                .setDimAmount(0.5f)
                .setOnCancelClickListener(view.findViewById(R.id.tvlater), dialog -> {
                    dialog.dismiss();

                    // The fourth tracking argument is "1" for status "2" and "0" otherwise, the
                    // same on both buttons.
                    GeneralTrack.getInstance().updateBtnClickTrack("update_page", "update_page", "update_cancel", "2".equals(bean.upgradeStatus) ? "1" : "0", bean.appVersion);
                })
                .setOnSureClickListener(view.findViewById(R.id.tvupdate), dialog -> {
                    if (!"2".equals(bean.upgradeStatus)) {
                        dialog.dismiss();
                    }

                    GeneralTrack.getInstance().updateBtnClickTrack("update_page", "update_page", "update_click", "2".equals(bean.upgradeStatus) ? "1" : "0", bean.appVersion);

                    //Jump to the app market
                    if (ToolsUtils.toMarket(activity)) {
                        ProcessUtils.jumpBrowser(activity, TextUtils.isEmpty(bean.downloadUrl) ? NetManager.baseDownloadApkUrl : bean.downloadUrl);
                    }
                })
                .setDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Every dismissal ends the flow through back, including the one made by
                        // the update button when status is not "2".
                        if (back != null) {
                            back.back();
                        }
                    }
                }).showCenter();
    }
}
