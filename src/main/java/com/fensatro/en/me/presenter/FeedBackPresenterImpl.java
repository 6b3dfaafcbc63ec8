/*
 * Submits user feedback, with or without images. The text fields go into a FeedbackRequestBean
 * sent through senFeedback. When images are attached, they are first turned into compressed byte
 * arrays and uploaded with uploadFiles, and the returned data becomes the feedback's image URL
 * before the same senFeedback call runs. The view hears success when the server code is 0, and
 * failed for any other code or any error.
 */
package com.fensatro.en.me.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.FeedbackImage;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.fensatro.en.me.bean.FeedbackRequestBean;
import com.fensatro.en.me.bean.FileUploadResult;
import com.fensatro.en.me.contract.FeedBackContract;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.BitmapUtil;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.manager.toast.ToastManager;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description Presenter层接口实现类
 */

public class FeedBackPresenterImpl extends BaseRxPresenter<FeedBackContract.FeedBackView>
        implements FeedBackContract.FeedBackPresenter<FeedBackContract.FeedBackView> {

    @Override
    public void submitFeedback(String content, List<FeedbackImageItem> feedbackImageItems, String contact, String phone,int problemType) {
        // The bean's content takes the content argument, its name takes contact, and its email
        // takes phone. Device id, user id and device type come from the AppInfo and UserInfo
        // singletons.
        final FeedbackRequestBean.FeedbackBean bean = new FeedbackRequestBean.FeedbackBean();
        bean.setContent(content);
        bean.setName(contact);
        bean.setEmail(phone);
        bean.setType(problemType);
        bean.setDeviceId(AppInfo.getInstance().getDeviceId());
        bean.setUserId(UserInfo.getInstance().getUserId());
        bean.setDeviceType(AppInfo.getInstance().getDeviceType());
        // feedbackImageItems must not be null; an empty list takes the text-only path with a
        // single request.
        if (feedbackImageItems.isEmpty()) {
            RetrofitManager.builder()
                    .senFeedback(new FeedbackRequestBean(bean))
                    .compose(RxUtil.handleToken())
                    .compose(RxUtil.rxSchedulerIOIO())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(bean1 -> {
                        if (bean1.getCode() == 0) {
                            mView.success();
                        } else {
                            mView.failed();
                        }
                    }, e -> mView.failed());
        } else { //有图片
            // The image preparation below runs synchronously on the calling thread, before any
            // RxJava scheduler is applied.
            FeedbackImage.Imagedata imagedata = new FeedbackImage.Imagedata();
            List<byte[]> byteList = new ArrayList<>();
            byte[] bytesUrls;
            for (FeedbackImageItem feedbackImageItem : feedbackImageItems) {
                // Items with no path are skipped silently. Items that cannot be copied or decoded
                // are skipped with a toast, so byteList can end up shorter than the input, or
                // empty, and the upload still runs.
                if (TextUtils.isEmpty(feedbackImageItem.getPath())) {
                    continue;
                }

                Uri localUri = Uri.parse(feedbackImageItem.getPath());
                // The copy in app storage is named from the current time in milliseconds plus
                // .jpg.
                File imgFile = FileManager.getInstance().copySystemFile2AppStorage(localUri, System.currentTimeMillis() + ".jpg");
                if (imgFile == null) {
                    ToastManager.showDefault("This format is not supported.");
                    continue;
                }
                // The bitmap is loaded against the screen width, then compressed with the screen
                // width and 1024 as arguments. byteList collects every accepted image, while
                // imagedata's bytes are replaced on each pass and end up holding the last accepted
                // one.
                Bitmap image = BitmapUtil.getBitmapFromFile(imgFile.getPath(), AppInfo.getInstance().getScreenWidth());
                if (image == null) {
                    ToastManager.showDefault("This format is not supported.");
                    continue;
                }
                bytesUrls = BitmapUtil.compressBitmapToBytes(image, AppInfo.getInstance().getScreenWidth(), 1024);
                byteList.add(bytesUrls);
                imagedata.setBytes(bytesUrls);
            }

            Flowable.just(new Object())
                    .flatMap(new Function<Object, Publisher<FileUploadResult>>() {
                        @Override
                        public Publisher<FileUploadResult> apply(@NonNull Object o) throws Exception {
                            // All collected byte arrays go in one upload under the part name
                            // "files", together with the FeedbackImage wrapper.
                            return RetrofitManager.builder()
                                    .uploadFiles("files", byteList, new FeedbackImage(imagedata));
                        }
                    })
                    .compose(RxUtil.rxSchedulerIOIO())
                    .compose(RxUtil.handleToken())
                    .flatMap(new Function<FileUploadResult, Publisher<BaseRmrbResponseBean>>() {
                        @Override
                        public Publisher<BaseRmrbResponseBean> apply(@NonNull FileUploadResult fileUploadResult) throws Exception {
                            // A non-null upload result supplies the image URL for the feedback. A
                            // null result becomes an error that ends in failed.
                            if (fileUploadResult != null) {
                                bean.setImageUrl(fileUploadResult.getData());
                                return RetrofitManager.builder().senFeedback(new FeedbackRequestBean(bean));
                            } else {
                                return Flowable.error(new RuntimeException("otherError"));
                            }
                        }
                    })
                    .compose(RxUtil.handleToken())
                    .compose(RxUtil.rxSchedulerIOIO())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(bean1 -> {
                        // The same rule as the text-only path applies: code 0 means success, any
                        // other code or any error in either request means failed.
                        if (bean1.getCode() == 0) {
                            mView.success();
                        } else {
                            mView.failed();
                        }
                    }, error -> mView.failed());
        }
    }
}
