/*
 * Uploads a local image to Alibaba Cloud OSS and reports each outcome through UploadImageListener.
 * getContentOssBucket fetches the bucket parameters. uploadImage takes one of those entries,
 * compresses the file, and requests an STS token. It then builds an OSS client from the token,
 * puts the file on an IO thread, and delivers the stored object key on the main thread. Missing
 * parameters and compression, token or upload errors all end in onOssUploadImageFailure with a
 * user-facing message. The listener may be null, so it is checked before every call.
 */
package com.ralrobex.common.upLoad;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.toolset.image.LuBanZipCallBack;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 图片上传数据请求、
 */
public class UploadImageDataFetcher extends BaseDataFetcher {
    /**
     * Receives every result. It may be null, in which case results are dropped.
     */
    private UploadImageListener mListener;

    public UploadImageDataFetcher(UploadImageListener listener) {
        mListener = listener;
    }

    /**
     * 获取上传 content 类图片的Bucket
     */
    public void getContentOssBucket() {
        // The "0" argument is passed to getOssParams as given. Both error paths report through
        // onFailed, which is separate from the upload failure callback.
        request(getRetrofit().getOssParams("0"), new BaseObserver<List<OssParamsBean>>() {

            @Override
            public void _onError(String msg) {
                if (mListener != null) {
                    mListener.onFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<OssParamsBean> data) {
                if (mListener != null) {
                    mListener.onGetContentOssBucketSuccess(data);
                }
            }
        });

    }

    /**
     * type and creatorId only decide which success callback fires after the upload. ossParamsBean
     * supplies the endpoint, the bucket and the path prefix.
     */
    public void uploadImage(String creatorId, int type, String localPath, OssParamsBean ossParamsBean) {
        // Without parameters no compression or token request is made.
        if (ossParamsBean == null) {
            Logger.t("LoggingInterceptor").e("图片上传失败：未获取到oss 配置参数");
            if (mListener != null) {
                mListener.onOssUploadImageFailure(AppContext.getContext().getString(R.string.toast_upload_failure_retry));
            }
            return;
        }
        //对图片进行压缩
        checkUploadImageSize(creatorId, type, localPath, ossParamsBean);

    }

    /**
     * 对图片进行 压缩
     */
    private void checkUploadImageSize(String creatorId, int type, String localPath, OssParamsBean mOssParamsBean) {
        Logger.t("LoggingInterceptor").e("localPath>>>" + localPath);

        // Compression runs first, and only its output file is uploaded, never the file at
        // localPath itself.
        OssUploadUtil.getInstance(AppContext.getContext()).uploadImageZipFor2M(localPath, new LuBanZipCallBack() {
            @Override
            public void onZipError() {
                if (mListener != null) {
                    mListener.onOssUploadImageFailure(AppContext.getContext().getString(R.string.toast_upload_failure_retry));
                }
            }

            @Override
            public void onZipSuccess(File zippedFile) {
                String zippedPath = zippedFile.getAbsolutePath();
                // The chain continues with the compressed file's absolute path in place of the
                // original.
                uploadObserver(creatorId, type, zippedPath, mOssParamsBean);
            }
        });
    }

    /**
     * 描述: 获取OSS 对象
     */
    private OSS getOSS_Object(OssTokenBean mOssTokenBean, OssParamsBean ossParamsBean) {
        // Uses temporary STS credentials. A new client is built for each upload from the token
        // just fetched, so credentials are never reused between uploads.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssTokenBean.getAccessKeyId(), mOssTokenBean.getAccessKeySecret(), mOssTokenBean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        String endPoint = ossParamsBean.endPoint;
        // Built with the application context, so the client does not hold an Activity.
        return new OSSClient(BaseApplication.getInstance(), endPoint, credentialProvider, conf);
    }

    /**
     * 观察者upload
     */

    private void uploadObserver(String creatorId, int type, String localPath, OssParamsBean ossBucketBean) {
        // A token is requested for every upload. A token failure is reported with the generic
        // retry message, and its own msg is not passed on.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onFailed(String msg) {
                if (mListener != null) {
                    mListener.onOssUploadImageFailure(AppContext.getContext().getString(R.string.toast_upload_failure_retry));
                }
            }

            @Override
            public void onGetSTSTokenSuccess(OssTokenBean OssTokenBean) {

                // The client is created on the thread that delivers the token; only the putObject
                // work moves to the IO scheduler below.
                OSS oss = getOSS_Object(OssTokenBean, ossBucketBean);
                Observable
                        .create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                Logger.t("LoggingInterceptor").e("订阅成功，开始上传..");
                                Logger.t("LoggingInterceptor").e("bucketName->" + ossBucketBean.bucketName);
                                // A new formatter is created for each upload, so no instance is
                                // shared between threads. It formats in the device's default time
                                // zone.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
                                Date date = new Date();
                                String call = sdf.format(date);
                                // The key is uploadPath + a 10-digit yyyyMMddHH stamp + "/" + 32
                                // hex characters + ".png". For uploadPath "img/" it is "img/" +
                                // stamp + "/" + the UUID without its four dashes + ".png". The
                                // extension is always .png whatever the source format.
                                String objectKey = ossBucketBean.uploadPath + call + "/" + UUID.randomUUID().toString().replaceAll("-", "") +  ".png";
                                PutObjectRequest put = new PutObjectRequest(ossBucketBean.bucketName, objectKey, localPath);
                                try {
                                    // putObject blocks until the upload finishes, which is why the
                                    // chain subscribes on Schedulers.io().
                                    PutObjectResult putObjectResult = oss.putObject(put);
                                    // Only status 200 emits the key. Any other status emits
                                    // nothing and the stream simply completes, so no listener
                                    // method is called.
                                    if (putObjectResult.getStatusCode() == 200) {
                                        emitter.onNext(objectKey);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }

                                // After onError the emitter ignores this completion, so the
                                // observer sees only one terminal event.
                                emitter.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull String objectUrl) {
                                Logger.t("LoggingInterceptor").e("上传成功>>" + type);
                                // The creator path needs both type 2 and a non-blank creatorId.
                                // Otherwise only type 1 notifies. For example, type 2 with a blank
                                // creatorId falls into this first branch and, since it is not 1,
                                // calls nothing.
                                if (StringUtils.isBlank(creatorId) || type != 2) {
                                    // 非创作中心的图片上传
                                    if (type == 1) {
                                        if (mListener != null) {
                                            mListener.onOssUploadImageNormalSuccess(objectUrl);
                                        }
                                    }
                                } else {
                                    // 创作中心的图片上传
                                    if (mListener != null) {
                                        mListener.onOssUploadImageCreatorSuccess(objectUrl, creatorId);
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Logger.t("LoggingInterceptor").e("图片上传失败:" + e.getMessage());
                                if (mListener != null) {
                                    String netErrorTips = ExceptionHandle.NET_ERROR_TIPS_IN_PAGE;
                                    // netErrorTips starts as the in-page network text and keeps it
                                    // when showErrorTips accepts the mapped exception. Otherwise
                                    // the generic retry message is used.
                                    if (ExceptionHandle.showErrorTips(ExceptionHandle.handleException(e))) {
                                        netErrorTips = ExceptionHandle.NET_ERROR_TIPS_IN_PAGE;
                                    } else {
                                        netErrorTips = AppContext.getContext().getString(R.string.toast_upload_failure_retry) ;
                                    }
                                    mListener.onOssUploadImageFailure(netErrorTips );
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

            }
        });
    }
}
