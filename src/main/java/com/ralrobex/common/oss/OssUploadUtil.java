/*
 * Uploads a local file to Alibaba Cloud OSS in a chain of asynchronous steps. uploadFile first
 * checks the key and the path. It then fetches STS credentials from OssTokenManager when any
 * cached credential or the type is empty. Next, getOssBucketData requests bucket parameters for
 * that type and takes the endpoint and bucket of the "userPhone" entry. Finally, uploadImage puts
 * the object on an IO thread and reports to IOssUploadCallBack on the main thread. Credentials,
 * type, endPoint and bucketName are fields of the singleton, so they are reused across calls, and
 * a failed upload clears securityToken. checkFileMaxSize and uploadImageZipFor2M are standalone
 * helpers that check or shrink a file before upload.
 */
package com.ralrobex.common.oss;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.model.OssBucketDataFetcher;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.util.FileSizeUtil;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.image.ILuBanZipListener;
import com.ralrobex.toolset.image.LuBanZipCallBack;
import com.calnolor.wheat.ability.tools.ResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * desc: OSS上传工具类
 */
public class OssUploadUtil {

    /**
     * These strings are parsed numerically by checkFileMaxSize and are also put into the toast
     * text, so they must stay a number followed by "M".
     */
    public static final String MAXSIZE2M = "2M";//最大文件size
    public static final String MAXSIZE5M = "5M";
    public static OssUploadUtil instance;
    /**
     * oss重建bucket的服务地址
     */
    String endPoint = "";
    /**
     * oss 空间名称
     */
    String bucketName = "";
    /**
     * bucket的集群类型
     */
    private String type;

    private Context context;
    /**
     * oss的STS授权联合信息
     */
    private String accessKeyId;
    /**
     * oss的STS授权联合信息
     */
    private String accessKeySecret;
    /**
     * oss的STS授权联合信息
     */
    private String securityToken;

    private BaseDataFetcher baseDataFetcher;

    private OssUploadUtil(Context context) {
        this.context = context;
        baseDataFetcher = new BaseDataFetcher();
    }

    /**
     * Only the context from the first call is kept. Later calls ignore their argument and get the
     * existing instance.
     */
    public static OssUploadUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUploadUtil.class) {
                if (instance == null) {
                    instance = new OssUploadUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * OSS bucket 获取
     *
     * @param type
     */
    private void getOssBucketData(String type, final String obKey, final String filePath,
                                  final IOssUploadCallBack iOssUploadCallBack) {
        //先获取ossbucket 的endPoint bucketName
        OssBucketDataFetcher ossBucketDataFetcher = new OssBucketDataFetcher();
        ossBucketDataFetcher.setParamsListener(new OssBucketParamsListener() {
            @Override
            public void onGetOssBucketSuccess(List<OssParamsBean> ossParmsBeanList) {
                // If several entries have type "userPhone", the last one wins. These fields are
                // not reset here, so when no entry matches, the values from an earlier call remain
                // and are used.
                if (ossParmsBeanList.size() > 0) {
                    for (int i = 0; i < ossParmsBeanList.size(); i++) {
                        if ("userPhone".equals(ossParmsBeanList.get(i).type)) {//用户图像空间
                            endPoint = ossParmsBeanList.get(i).endPoint;
                            bucketName = ossParmsBeanList.get(i).bucketName;
                        }
                    }

                    // Both values must be non-empty before uploading. Otherwise the caller gets
                    // the same failure message as a failed fetch.
                    if (!TextUtils.isEmpty(endPoint) && !TextUtils.isEmpty(bucketName)) {
                        uploadImage(endPoint, bucketName, obKey, filePath, iOssUploadCallBack);
                    } else {
                        if (iOssUploadCallBack != null) {
                            iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                        }
                    }

                } else {
                    if (iOssUploadCallBack != null) {
                        iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                    }
                }
            }

            @Override
            public void onGetOssBucketFailed(String error) {
                if (iOssUploadCallBack != null) {
                    iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                }
            }
        });

        // The listener is attached before the request starts, so the result has somewhere to go.
        ossBucketDataFetcher.getOssParams(type);
    }

    /**
     * @param endPoint    服务器地址
     * @param bucketName  空间名称
     * @param filePath    本地上传文件地址
     * @param obKey       上传oss 的文件缩写
     * @param iOssUploadCallBack
     */
    private void uploadImage(final String endPoint, final String bucketName, final String obKey, final String filePath,
                             final IOssUploadCallBack iOssUploadCallBack) {
        // A new client is built for each upload from the cached STS fields. Those fields are set
        // by uploadFile before this method is reached.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        //网络参数配置
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 15 s (15 * 1000 ms), with up to 5 concurrent requests
        // and 2 retries on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        final OSS oss = new OSSClient(BaseApplication.getInstance(), endPoint, credentialProvider, conf);

        //在io线程上传，主线程回调结果
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(bucketName, obKey, filePath);
                try {
                    // putObject blocks, which is why this runs on the Schedulers.io thread chosen
                    // below.
                    PutObjectResult putResult = oss.putObject(put);
                    // A status other than 200 emits nothing and then completes, so the callback
                    // gets neither success nor failure.
                    if (putResult.getStatusCode() == 200) {
                        //状态码200，上传成功
                        emitter.onNext(obKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Once onError has been emitted, the onComplete call below is ignored by
                    // RxJava.
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String key) {
                        if (iOssUploadCallBack != null) {
                            iOssUploadCallBack.onOssUploadOk(key);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Clearing the token makes the emptiness check in uploadFile fail on the
                        // next call, which forces new STS credentials to be fetched.
                        securityToken = null;
                        if (iOssUploadCallBack != null) {
                            iOssUploadCallBack.onOssUploadFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*
     * 检查每个文件的大小是否超标
     */
    public boolean checkFileMaxSize(String filePath, String size) {
        // Example: "5M" gives a limit of 5 * 1024 * 1024 = 5242880, and a getFileSize result above
        // that shows the toast and returns true. A size without a number before "M" makes
        // Long.parseLong throw NumberFormatException.
        File file = new File(filePath);
        // size is given as the callers' constants give it, megabytes followed by "M" (MAXSIZE2M,
        // MAXSIZE5M), and also fills the toast text. Returns true, after showing the toast, when
        // the file exceeds it; a missing file returns false.
        if (file.exists() && FileSizeUtil.getFileSize(file) > Long.parseLong(size.replace("M", "")) * 1024 * 1024) {
            ToastNightUtil.showShort(
                    String.format(ResUtils.getString(R.string.select_maxsize_picture), size));
            return true;
        }
        return false;
    }


    /**
     * 上传文件到oss，主方法
     *
     * @param obKey              用户区分上传文件夹的别名
     * @param filePath           本地文件路径
     * @param iOssUploadCallBack
     */
    public void uploadFile(String obKey, String filePath, final IOssUploadCallBack iOssUploadCallBack) {
        //判断obKey 是否为空
        if (TextUtils.isEmpty(obKey)) {
            // Each validation failure reports through the callback and returns before any
            // credential or network work.
            if (iOssUploadCallBack != null) {
                iOssUploadCallBack.onOssUploadFailure("未获取到上传服务配置参数");
            }
            return;
        }
        //判断本地文件是否存在
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                if (iOssUploadCallBack != null) {
                    iOssUploadCallBack.onOssUploadFailure("上传文件不存在或者无法访问");
                }
                return;
            }
        } else {
            if (iOssUploadCallBack != null) {
                iOssUploadCallBack.onOssUploadFailure("上传文件路径为空");
            }
            return;
        }

        // This path returns without calling the callback, so the caller gets no result.
        if (baseDataFetcher == null) {
            return;
        }
        // Credentials are fetched again only when one of the four cached values is empty. There is
        // no expiry check, so cached values are reused until a failed upload clears securityToken.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)
                || TextUtils.isEmpty(securityToken) || TextUtils.isEmpty(type)) {
            OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
                @Override
                public void onFailed(String throwable) {
                    if (iOssUploadCallBack != null) {
                        iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                    }
                }

                @Override
                public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                    if (ossTokenBean != null) {
                        accessKeyId = ossTokenBean.getAccessKeyId();
                        accessKeySecret = ossTokenBean.getAccessKeySecret();
                        securityToken = ossTokenBean.getSecurityToken();
                        // The fields are stored before continuing, so a later uploadFile can skip
                        // the token request. getOssBucketData then uses the freshly stored type.
                        type = ossTokenBean.getType();

                        getOssBucketData(type, obKey, filePath, iOssUploadCallBack);
                    } else {
                        if (iOssUploadCallBack != null) {
                            iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                        }
                    }
                }
            });

        } else {
            getOssBucketData(type, obKey, filePath, iOssUploadCallBack);
        }
    }

    /**
     * 鲁班压缩图片
     *
     * @param filePath
     * @param luBanZipCallBack
     */
    public void uploadImageZipFor2M(String filePath, final LuBanZipCallBack luBanZipCallBack) {
        File file = new File(filePath);
        // A missing file returns without calling luBanZipCallBack.
        if (file.exists()) {
            // isOverSize decides whether to compress. Files it does not flag are returned
            // unchanged in the else branch.
            if (FileSizeUtil.isOverSize(file, 0)) {//2M以上文件
                // The target passed to luBanZip is 2 * 1024 = 2048. Results come back through the
                // ILuBanZipListener below.
                ToolsUtil.luBanZip(context, file, 2 * 1024, new ILuBanZipListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {
                        // A compression error shows the same 2M toast as an oversized result, then
                        // reports onZipError.
                        ToastNightUtil.showShort(
                                String.format(ResUtils.getString(R.string.select_maxsize_picture), MAXSIZE2M));
                        if (luBanZipCallBack != null) {
                            luBanZipCallBack.onZipError();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null or still-oversized result shows the toast and reports an error
                        // to luBanZipCallBack.
                        if (file == null) {
                            ToastNightUtil.showShort(
                                    String.format(ResUtils.getString(R.string.select_maxsize_picture), MAXSIZE2M));
                            if (luBanZipCallBack != null) {
                                luBanZipCallBack.onZipError();
                            }
                        } else {
                            // The compressed file is checked again with the same isOverSize test.
                            // Only a file that passes is given to onZipSuccess.
                            if (FileSizeUtil.isOverSize(file, 0)) {//2M以上文件
                                ToastNightUtil.showShort(
                                        String.format(ResUtils.getString(R.string.select_maxsize_picture), MAXSIZE2M));
                                if (luBanZipCallBack != null) {
                                    luBanZipCallBack.onZipError();
                                }
                            } else {
                                if (luBanZipCallBack != null) {
                                    luBanZipCallBack.onZipSuccess(file);
                                }
                            }
                        }

                    }
                });

            } else {
                if (luBanZipCallBack != null) {
                    // No compression is needed, so the original file object is reported as the
                    // success result.
                    luBanZipCallBack.onZipSuccess(file);
                }
            }
        }
    }

}
