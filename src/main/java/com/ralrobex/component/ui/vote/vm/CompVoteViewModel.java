/*
 * Gives the vote screen one entry point: views register listeners through the framework's observe
 * calls, and the two request methods hand those registered listeners to a single, lazily created
 * CompVoteDataFetcher before starting the call. A listener should be registered before its
 * request, since the fetcher gets whatever field value is current at request time.
 */
package com.ralrobex.component.ui.vote.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class CompVoteViewModel extends UIViewModel {
    private CompVoteDataFetcher voteDataFetcher;
    private ICompVoteListener mVoteListener;
    private ICompVoteStatusListener mVoteStatusListener;

    public void observeCompVoteListener(LifecycleOwner owner, ICompVoteListener listener) {
        // The first registration keeps the object returned by observe; later ones go through
        // observeRepeat with that same object instead of replacing it.
        if (null == mVoteListener) {
            mVoteListener = observe(owner, listener, ICompVoteListener.class);
        } else {
            observeRepeat(owner, listener, mVoteListener);
        }
    }

    public void observeCompVoteStatusListener(LifecycleOwner owner, ICompVoteStatusListener listener) {
        if (null == mVoteStatusListener) {
            mVoteStatusListener = observe(owner, listener, ICompVoteStatusListener.class);
        } else {
            observeRepeat(owner, listener, mVoteStatusListener);
        }
    }

    public void requestVoteStatus(String voteId) {
        if (null == voteDataFetcher) {
            voteDataFetcher = new CompVoteDataFetcher();
        }
        voteDataFetcher.setVoteStatusListener(mVoteStatusListener);
        voteDataFetcher.requestVoteStatus(voteId);
    }

    public void sendVote(String voteId, String optionId) {
        if (null == voteDataFetcher) {
            voteDataFetcher = new CompVoteDataFetcher();
        }
        voteDataFetcher.setVoteListener(mVoteListener);
        voteDataFetcher.sendVote(voteId, optionId);
    }
}
