/*
 * Wraps two network requests for interest tags and passes each outcome to the one listener given
 * at construction. getInterestTagList fetches the tag list and reports it through
 * onInterestTagSuccess, while updateInterestTag sends the chosen tag ids and reports completion
 * through onGetSuccess. Both requests send ordinary errors and special response codes to
 * onInterestTagFailed, so the listener receives the same call for either kind of failure.
 */
package com.ralrobex.base_mob.interesttag.model;

import com.ralrobex.base_mob.interesttag.vm.InterestTagListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class InterestTagDataFetcher extends BaseDataFetcher
{
  /**
   * The failure callbacks and the list success callback check this for null before calling it.
   */
  private InterestTagListener listener;

  public InterestTagDataFetcher(InterestTagListener listener)
  {
    this.listener = listener;
  }

  public void getInterestTagList()
  {
    request(getRetrofit().getInterestTag(), new BaseObserver<List>()
      {
        public void _onError(String message)
        {
          if (InterestTagDataFetcher.this.listener != null)
            InterestTagDataFetcher.this.listener.onInterestTagFailed(message);
        }

        // A special response code is treated as a plain failure: the code is dropped and only the
        // message reaches the listener.
        protected void dealSpecialCode(int code, String message)
        {
          if (InterestTagDataFetcher.this.listener != null)
            InterestTagDataFetcher.this.listener.onInterestTagFailed(message);
        }

        public void onSuccess(List tagList)
        {
          if (InterestTagDataFetcher.this.listener != null)
            InterestTagDataFetcher.this.listener.onInterestTagSuccess(tagList);
        }
      });
  }

  public void updateInterestTag(String tagIds)
  {
    // All ids travel as one string under the tagIds key, which getBody turns into the request
    // body.
    HashMap params = new HashMap();
    params.put("tagIds", tagIds);
    request(getRetrofit().updateInterestTag(getBody((Object) params)), new BaseObserver()
      {
        public void _onError(String message)
        {
          if (InterestTagDataFetcher.this.listener != null)
            InterestTagDataFetcher.this.listener.onInterestTagFailed(message);
        }

        protected void dealSpecialCode(int code, String message)
        {
          if (InterestTagDataFetcher.this.listener != null)
            InterestTagDataFetcher.this.listener.onInterestTagFailed(message);
        }

        protected void onSuccess(Object result)
        {
          InterestTagDataFetcher.this.listener.onGetSuccess();
        }
      });
  }
}
