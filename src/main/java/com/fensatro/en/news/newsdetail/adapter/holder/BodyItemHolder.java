/*
 * Renders the article body by passing a local asset page and the item's HTML text to a
 * NativeViewWeb, then routes the web view's callbacks outward. Image clicks are matched against
 * the item's image list and forwarded with an index. The returned inner text is posted on the
 * default EventBus as a RequestScrollEvent carrying mTag. Deep links, the current video player and
 * audio play requests go to the shared detail listener when one is set.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.library.video.api.NewsVideoPlayer;

import com.fensatro.en.R;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailBodyItem;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.event.RequestScrollEvent;
import com.fensatro.en.view.web.NativeViewWeb;

import org.greenrobot.eventbus.EventBus;

public class BodyItemHolder extends BaseDetailViewHolder {

    private NativeViewWeb newsBody = findViewById(R.id.news_detail_body);

    public BodyItemHolder(View itemView) {
        super(itemView);
    }

    public static BodyItemHolder getHolder(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_body_item, container, false);
        return new BodyItemHolder(view);
    }

    @Override
    public void update(BaseDetailItem item) {
        final DetailBodyItem body = (DetailBodyItem) item;
        // The asset index page and body.text are handed to the web view together; the callback
        // below is set again on every bind so it captures the current item.
        newsBody.setHtmlData("file:///android_asset/web/index.html", body.text);
        newsBody.setOnNativeViewCallback(new NativeViewWeb.OnNativeViewCallback() {
            @Override
            public void onImageClicked(String url) {
                // Matching is by substring, and the first image whose picPath occurs in the
                // clicked URL wins. Its position comes from indexOf, so with equal duplicate
                // entries the earliest one's index is reported. If no path matches, nothing is
                // forwarded.
                for (NewsImage image : body.images) {
                    if (url.contains(image.getPicPath())) {
                        mListener.onNewsImageClicked(body.images.indexOf(image), body.images);
                        break;
                    }
                }
            }

            @Override
            public void OnInnerTextReturn(String innerText) {
                // The event carries this holder's tag and the returned text, and it is flagged as
                // load complete before posting.
                RequestScrollEvent event = new RequestScrollEvent(mTag);
                event.innerText = innerText;
                event.isLoadComplete = true;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onWebViewClick() {

            }

            @Override
            public void onContentDeepLink(WebParserHelper.WebParams webParams) {
                if (mListener != null) {
                    mListener.onNewsContent(webParams);
                }
            }

            @Override
            public void getCurrentVideo(NewsVideoPlayer player) {
                if (mListener != null) {
                    mListener.getCurrentVideo(player);
                }
            }

            @Override
            public void onAudioPlay(String audio, String title, AudioCallback callback) {
                if (mListener != null) {
                    mListener.onAudioPlay(audio, title, callback);
                }
            }
        });
    }

    public NativeViewWeb getNewsBody(){
        return this.newsBody;
    }
}
