/*
 * Runs a feedback form where the user picks one or more categories, writes text, optionally adds
 * up to three images and a contact, then submits. On start the view model fetches the category
 * list and temporary storage credentials; the credential reply triggers a second request for
 * upload settings, whose "feedback" entry supplies endpoint, bucket and path. Two lists track
 * images: imageItems drives the horizontal grid and ends with an add cell while fewer than three
 * images are shown, and pendingImageItems holds the file paths to upload at matching indexes.
 * Submitting uploads each pending image to object storage on an IO thread, then sends the text,
 * categories and stored keys through the view model.
 */
package com.ralrobex.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.FeedbackAdapter;
import com.ralrobex.personalcenter.adapter.FeedbackTypeListAdapter;
import com.ralrobex.personalcenter.adapter.FeekbackDeleteImageViewerFragment;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.ralrobex.personalcenter.util.Glide4Engine;
import com.ralrobex.personalcenter.vm.FeedBackViewModel;
import com.ralrobex.personalcenter.vm.IFeedBackResultListener;
import com.ralrobex.personalcenter.vm.IGetFeedbackTypeListListener;
import com.ralrobex.personalcenter.vm.IGetOssParamsListener;
import com.ralrobex.personalcenter.vm.IGetSTSTokenListener;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.string.NameLengthFilter;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/personal/feedBackActivity")
public class FeedBackActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Form widgets; all are looked up in initView, so they are null until it has run.
     */
    private EditText emailEditText;
    private BoldTextView submitButton;
    private EditText contentEditText;
    private RegularTextView contentNumText;
    private RecyclerView typeRecyclerView;
    private RecyclerView imageRecyclerView;
    private CustomTitleBar titleBar;
    /**
     * Raw results of the last image pick: content URIs for display and file paths for upload.
     */
    List uriList;
    List pathList;
    private FeedbackTypeListAdapter typeAdapter;
    private FeedbackAdapter imageAdapter;
    private InputMethodManager inputMethodManager = null;
    /**
     * Cap on picked images; it sets the picker's remaining count and when the add cell is hidden
     * or restored.
     */
    private final int maxImages = 3;
    /**
     * Set by the length filter's callback on the content field; submitFeedback refuses to send
     * while it is false.
     */
    private boolean canSubmit = false;
    /**
     * Grid contents, mixing picked images (type 2) with at most one add cell (type 1) kept last;
     * pendingImageItems holds only picked images, so index i in one is meant to be the same
     * picture as index i in the other.
     */
    List imageItems;
    List pendingImageItems;
    private FeedBackViewModel viewModel;
    /**
     * Comma-joined ids of the selected categories, such as "7,4"; null or empty means none is
     * chosen and submission is refused.
     */
    private String classifyIds;
    /**
     * Counts images passed to the upload step during a submit; reset to zero at the start of each
     * submit.
     */
    private int uploadCount = 0;
    /**
     * Object keys of images that uploaded with HTTP 200, gathered on the IO thread and read on the
     * main thread once the upload stream completes.
     */
    private List uploadedUrls = new ArrayList<>();
    private ScrollView scrollView;
    /**
     * Temporary credentials and upload target, empty until the STS and upload-settings replies
     * arrive; submit stops early while endpoint, bucket or path is still empty.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    private String endPoint = "";
    private String bucketName = "";
    private String uploadPath = "";
    private String ossType = "";
    /**
     * Viewer that shows picked images and reports which one to delete; a new one is made on each
     * tap of a picked image.
     */
    private FeekbackDeleteImageViewerFragment deleteFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feekback;
    }

    @Override
    protected String getTag() {
        return "FeedBackActivity";
    }

    @Override
    protected void initData() {
        // item type 1 is the "add image" cell, type 2 a picked image
        FeedbackImageItem item = new FeedbackImageItem(1);
        // The null checks mean nothing is added if the lists and adapter have not been created
        // yet, so the add cell only appears when initView has already run.
        if (null != imageItems) {
            imageItems.add(item);
        }
        if (null != imageAdapter) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        scrollView = findViewById(R.id.scroll_view);
        typeRecyclerView = findViewById(R.id.rl_type);
        contentEditText = findViewById(R.id.et_feedback_content);
        contentNumText = findViewById(R.id.feedback_content_num);
        imageRecyclerView = findViewById(R.id.rv_feedback_image);
        emailEditText = findViewById(R.id.et_feedback_email);
        submitButton = findViewById(R.id.btn_submit);
        contentEditText.setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf"));
        emailEditText.setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf"));
        // A single listener object serves the submit button; it dispatches on the clicked view's
        // id.
        submitButton.setOnClickListener(submitClickListener);
        View decorView = getWindow().getDecorView();
        // keep the scroll view above the soft keyboard
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = decorView.getRootView().getHeight();
                    // Height of the screen hidden below the visible frame, such as the soft
                    // keyboard. With a 2000 px screen and visible bottom at 1200, rank is 800 and
                    // the scroll view gets a 700 px bottom margin; with nothing covering the
                    // screen rank is 0 and the margin becomes -100.
                    int rank = screenHeight - r.bottom;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    // Relaid out only when the margin changes, or each layout would ask for the next.
                    if (layoutParams.bottomMargin != rank - 100) {
                        layoutParams.setMargins(0, 0, 0, rank - 100);
                        scrollView.requestLayout();
                    }
                }
            });
        // The button starts in its grey look; only its background changes here and it stays
        // clickable, so submitFeedback re-checks every condition.
        updateSubmitButton(false);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageItems = new ArrayList<>();
        pendingImageItems = new ArrayList<>();
        // The adapter is given imageItems itself, so later adds and removes on that list followed
        // by notifyDataSetChanged are what update the grid.
        imageAdapter = new FeedbackAdapter(imageItems);
        imageRecyclerView.setAdapter(imageAdapter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageChildClick(adapter, view, position));
        // The filter is given a limit of 1000 and two callbacks: one feeds canSubmit, the other
        // shows the same failure toast used when submit rejects the text.
        contentEditText.setFilters(new InputFilter[] {
                new NameLengthFilter(1000, this, new NameLengthFilter.IFeedBackTextListener() {
                    @Override
                    public void showCommitButton(boolean isCanCommit) {
                        canSubmit = isCanCommit;
                    }
                }, new NameLengthFilter.IFeedBackTextLengthOutListener() {
                    @Override
                    public void overTextLength(boolean isMeLength) {
                        ToastNightUtil.showShort(getString(R.string.feedback_commentsFail));
                    }
                })
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != contentNumText) {
                    contentNumText.setText(String.format(getResources().getString(R.string.feedback_content_counter),
                            editable.length()));
                }
                if (!TextUtils.isEmpty(classifyIds) && !TextUtils.isEmpty(editable)) {
                    updateSubmitButton(true);
                } else {
                    if (TextUtils.isEmpty(editable)) {
                        updateSubmitButton(false);
                    }
                }
            }
        });
        // While a finger is down or moving on the content field, the scroll view is told not to
        // steal the gesture so the field can scroll its own text; on release the scroll view may
        // intercept again.
        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the field still handle the touch normally, for focus and
                // cursor placement.
                return false;
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(FeedBackViewModel.class);
        viewModel.observeFeedBackCommitListener(this, new IFeedBackResultListener() {
            @Override
            public void onFeedBackCommitSuccess() {
                // On success the loading indicator is cleared and the screen closes before the
                // success toast is shown.
                stopLoading();
                finish();
                ToastNightUtil.showShort(getString(R.string.feedBackCommitSuccess));
            }

            @Override
            public void onFeedBackCommitFail(String error) {
                ToastNightUtil.showShort(getString(R.string.feedBackCommitFail));
                stopLoading();
            }
        });
        viewModel.observeTypeListListener(this, new IGetFeedbackTypeListListener() {
            @Override
            public void onReceiverSuccess(List<FeedbackTypeBean.DataBean> bean) {
                initTypeList(bean);
                stopLoading();
            }

            @Override
            public void onReceiverFailed(String error) {
                stopLoading();
            }
        });
        viewModel.observeGetSTSTokenListener(this, new IGetSTSTokenListener() {
            @Override
            public void onReceiverSuccess(OssTokenBean bean) {
                accessKeyId = bean.getAccessKeyId();
                accessKeySecret = bean.getAccessKeySecret();
                securityToken = bean.getSecurityToken();
                ossType = bean.getType();
                // Upload settings are requested by the type returned with the token; with no type,
                // endpoint, bucket and path stay empty.
                if (!TextUtils.isEmpty(ossType)) {
                    viewModel.getOssParams(ossType);
                }
            }

            @Override
            public void onReceiverFailed(String error) {
            }
        });
        viewModel.observeGetOssParamsListener(this, new IGetOssParamsListener() {
            @Override
            public void onGetOssParamsSuccess(List<OssParamsBean> dataBeans) {
                parseOssParams(dataBeans);
            }

            @Override
            public void onGetOssParamsFailed(String error) {

            }
        });
        startLoading();
        viewModel.getFeedbackTypeList();
        viewModel.getSTSToken();
    }

    /**
     * Builds the horizontal category list and listens for selection changes. Each change rebuilds
     * classifyIds from scratch by prepending every selected id and a comma, then cutting the final
     * comma: selecting ids 4 then 7 gives "4," then "7,4," and finally "7,4". With nothing
     * selected the string stays empty and the button turns grey. The button turns red only if the
     * content already has at least ten characters.
     */
    private void initTypeList(List list) {
        typeAdapter = new FeedbackTypeListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(linearLayoutManager);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setListener(new FeedbackTypeListAdapter.OnItemClickListenerForRecycler() {
            @Override
            public void getPositon(List typeData) {
                classifyIds = "";
                for (int j = 0; j < typeData.size(); j++) {
                    if (((FeedbackTypeBean.DataBean) typeData.get(j)).isIsselect()) {
                        classifyIds = ((FeedbackTypeBean.DataBean) typeData.get(j)).getId() + "," + classifyIds;
                    }
                }
                if (TextUtils.isEmpty(classifyIds)) {
                    updateSubmitButton(false);
                } else {
                    if (!TextUtils.isEmpty(contentEditText.getText().toString())
                            && contentEditText.getText().toString().length() >= 10) {
                        updateSubmitButton(true);
                    }
                    // Runs only when at least one id was added, so the string ends with a comma
                    // and is at least two characters long.
                    classifyIds = classifyIds.substring(0, classifyIds.length() - 1);
                }
            }
        });
    }

    /**
     * Changes only the background drawable, red when true and grey when false; it does not enable
     * or disable clicks.
     */
    private void updateSubmitButton(boolean isClick) {
        if (isClick) {
            submitButton.setBackground(
                    getResources().getDrawable(R.drawable.bg_feekback_submit_b71d26_1));
        } else {
            submitButton.setBackground(
                    getResources().getDrawable(R.drawable.bg_feekback_img_a3a3a3_1));
        }
    }

    /**
     * Takes endpoint, bucket and upload path from the first entry whose type is "feedback" and
     * ignores the rest; a null or empty list, or no match, leaves the previous values in place.
     */
    private void parseOssParams(List<OssParamsBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if ("feedback".equals(dataBeans.get(i).type)) {
                    endPoint = dataBeans.get(i).endPoint;
                    bucketName = dataBeans.get(i).bucketName;
                    uploadPath = dataBeans.get(i).uploadPath;
                    break;
                }
            }
        }
    }

    /**
     * Item type 1 is the add cell: the keyboard is hidden and the picker opens. Item type 2 is a
     * picked image: it opens the viewer at that position, whose delete callback removes the same
     * index from both image lists and restores the add cell if it is missing.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemViewType(position) == 1) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            selectImages();
        }
        if (adapter.getItemViewType(position) == 2) {
            deleteFragment = new FeekbackDeleteImageViewerFragment();
            // The listener is attached after the fragment is shown; the delete callback is only
            // set for this fragment instance.
            deleteFragment.setImages(imageItems, position);
            showDeleteFragment();
            deleteFragment.setListener(new FeekbackDeleteImageViewerFragment.deleteClickListenerForRecycler() {
                @Override
                public void deleteIndex(int position) {
                    imageItems.remove(position);
                    pendingImageItems.remove(position);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    // Example: with three images and no add cell, deleting one leaves two; the
                    // last item is now type 2, so a new add cell is appended at the end.
                    if (imageItems.size() < maxImages) {
                        if (adapter.getItemViewType(adapter.getItemCount() - 1) != 1) {
                            FeedbackImageItem item = new FeedbackImageItem(1);
                            imageItems.add(adapter.getItemCount(), item);
                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles the child view in a grid cell, removing that position from both lists and re-adding
     * the add cell the same way the viewer's delete does.
     */
    private void onImageChildClick(BaseQuickAdapter adapter, View view, int position) {
        imageItems.remove(position);
        pendingImageItems.remove(position);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        if (imageItems.size() < maxImages) {
            if (adapter.getItemViewType(adapter.getItemCount() - 1) != 1) {
                FeedbackImageItem item = new FeedbackImageItem(1);
                imageItems.add(adapter.getItemCount(), item);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clicks come through onNoDoubleClick; only the submit button's id starts a submission.
     */
    private BaseClickListener submitClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_submit) {
                submitFeedback();
            }
        }
    };

    /**
     * Checks run in order: a category must be chosen, then the text must be non-empty, at least
     * ten characters and accepted by the length filter, then the upload settings must be present.
     * When settings are missing it only logs and returns, with no toast. After that, images are
     * uploaded one by one in a single stream and the form is sent only when the stream completes.
     */
    private void submitFeedback() {
        if (TextUtils.isEmpty(classifyIds)) {
            ToastNightUtil.showShort(getString(R.string.feedback_opinion));
            return;
        }
        String content = contentEditText.getText().toString();
        if (StringUtils.isEmpty(content) || !canSubmit || content.length() < 10) {
            ToastNightUtil.showShort(getString(R.string.feedback_commentsFail));
        } else {
            if (TextUtils.isEmpty(endPoint) || TextUtils.isEmpty(bucketName)
                    || TextUtils.isEmpty(uploadPath)) {
               Logger.d("未获取到oss 配置参数");
               stopLoading();
               return;
            }
            GeneralTrack.getInstance().btnClickTrack("feedback_page", "feedback_page", "submit_feedback");
            // Keys from an earlier attempt are cleared so a repeated submit does not send stale
            // image keys.
            uploadedUrls.clear();
            startLoading();
            // The client is built from the STS values stored by the credential reply, with
            // 15-second connect and socket timeouts, up to five concurrent requests and two
            // retries per failed request.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,
                    accessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSS oss = new OSSClient(this, endPoint, credentialProvider, conf);
            uploadCount = 0;
            // map runs on the IO scheduler and calls the blocking putObject for each pending image
            // in turn. With no pending images the stream completes at once and the form is sent
            // without imageUrls.
            Observable.fromIterable(pendingImageItems).map(item -> {
                uploadCount += 1;
                Date date = new Date();
                SimpleDateFormat fmd = new SimpleDateFormat("yyyyMMddHH");
                String code = fmd.format(date);
                // The key is uploadPath, a ten-digit year-month-day-hour stamp, a slash, the
                // random UUID with its four hyphens removed (32 characters), and ".png", whatever
                // the picked file's real format.
                String objectKey = uploadPath + code + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";
                PutObjectRequest put = new PutObjectRequest(bucketName, objectKey,
                        ((FeedbackImageItem)item).getPath());
                // Client and service failures are caught here, so one failed image is left out of
                // uploadedUrls without ending the stream and the form is still sent.
                try {
                    PutObjectResult putResult = oss.putObject(put);
                    if (putResult.getStatusCode() == 200) {
                        uploadedUrls.add(objectKey);
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                } catch (ServiceException e1) {
                    Logger.e(e1.getRawMessage());
                }
                // The emitted path is ignored by the next consumer; only completion or an error
                // matters downstream.
                return ((FeedbackImageItem)item).getPath();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) {
                        }
                    }, new Consumer() {
                        // Reached only when an exception escapes map, not by the caught upload
                        // failures; it clears loading and shows the failure toast without sending
                        // the form.
                        @Override
                        public void accept(Object throwable) {
                            stopLoading();
                            ToastNightUtil.showShort(getString(R.string.feedBackCommitFail));
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            // Runs on the main thread after every map call has finished, so
                            // uploadedUrls is complete. Contact and user name are added only when
                            // non-empty, and imageUrls only when at least one upload returned 200,
                            // sent as a String array.
                            HashMap additionalInfo = new HashMap();
                            additionalInfo.put("content", content);
                            additionalInfo.put("classifyFlagIds", classifyIds);
                            if (!TextUtils.isEmpty(emailEditText.getText().toString())) {
                                additionalInfo.put("userContact",
                                        emailEditText.getText().toString());
                            }
                            if (!TextUtils.isEmpty(SpUtils.getUserName())) {
                                additionalInfo.put("userName", SpUtils.getUserName());
                            }
                            if (uploadedUrls.size() > 0) {
                                additionalInfo.put("imageUrls",
                                        uploadedUrls.toArray(new String[uploadedUrls.size()]));
                            }
                            // The loading indicator stays on until the commit reply handler calls
                            // stopLoading.
                            viewModel.feedBackCommit(additionalInfo);
                        }
                    });
        }
    }

    @Override
    public void setTopMargin(int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 matches forResult(2) in selectImages.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            pathList = Matisse.obtainPathResult(data);
            uriList = Matisse.obtainResult(data);
            for (Iterator it = uriList.iterator(); it.hasNext();) {
                Uri str = (Uri) it.next();
                FeedbackImageItem item = new FeedbackImageItem(2);
                item.setPath(str.toString());
                if (imageAdapter.getItemCount() < (maxImages + 1)) {
                    imageItems.add((imageAdapter.getItemCount() - 1), item);
                    imageAdapter.notifyDataSetChanged();
                }
                if (imageAdapter.getItemCount() > maxImages) {
                    imageItems.remove((imageAdapter.getItemCount() - 1));
                    imageAdapter.notifyDataSetChanged();
                }
            }
            for (Iterator it = pathList.iterator(); it.hasNext();) {
                String str = (String) it.next();
                FeedbackImageItem item = new FeedbackImageItem(2);
                item.setPath(str);
                pendingImageItems.add(item);
            }
        }
    }

    /**
     * Asks for storage permission through the shared helper and, once granted, opens a portrait
     * image-only picker limited to the remaining free slots; request code 2 brings the result back
     * to onActivityResult. Denial does nothing.
     */
    private void selectImages() {
        PermissionsUtils.getSDPermission(this, "", new IPmsCallBack() {
            @Override
            public void granted() {
                Matisse.from(FeedBackActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(getSelectImgNum())
                        .gridExpectedSize(
                                getResources().getDimensionPixelSize(R.dimen.rmrb_dp120))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .showSingleMediaType(true)
                        .forResult(2);
            }

            @Override
            public void notGranted() {
            }
        });
    }

    /**
     * Free image slots: the cap minus the picked (type 2) items, ignoring the add cell. With one
     * picked image this returns 2; with three it returns 0.
     */
    public int getSelectImgNum() {
        int imageCount = 0;
        for (FeedbackImageItem item : (List<FeedbackImageItem>) imageItems) {
            if (item.getItemType() == 2) {
                imageCount++;
            }
        }
        int result = maxImages - imageCount;
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is null if initViewModel never ran, so release is skipped then.
        if (null != viewModel) {
            viewModel.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Once permission is granted, the image picker is opened again without another tap.
        selectImages();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Records an exposure event for the feedback page after creation.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("feedback_page");
        trackContentBean.setPage_id("feedback_page");
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * Puts the image viewer into main_container with fade in and out and adds it to the back
     * stack, so Back removes it and shows the form again. Nothing happens while no viewer has been
     * made.
     */
    private void showDeleteFragment(){
        if(null != deleteFragment){
            getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in,0,0,android.R.anim.fade_out)
                .replace(R.id.main_container, deleteFragment)
                .addToBackStack(null)
                .commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch to the gesture instrumentation before normal dispatch; the return
        // value is the framework's own.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the super call in NBS instrumentation calls, begin
        // before and end after, without changing the activity's own behaviour.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported with one call before super, not as a begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
