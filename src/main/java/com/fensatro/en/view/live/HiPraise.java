/*
 * Holds the animation settings for one heart and builds a PraiseDrawable from them when asked. The
 * default end fraction is 0.45.
 */
package com.fensatro.en.view.live;

import android.graphics.Bitmap;

import com.fensatro.en.view.live.base.IDrawable;
import com.fensatro.en.view.live.base.IPraise;

import java.util.Random;

public class HiPraise implements IPraise {
	protected Bitmap bitmap;
	public float scale = 1.0f;
	public float alpha = 1.0f;
	public long duration;
	public long startDelay;
	public long delayAplhaTime;
	public float endYPercentage = 0.55f;

	public HiPraise(Bitmap bitmap, float endYPercentage) {
		this.bitmap = bitmap;
		this.duration = Utils.rondomRange(2500, 2000);
		// nextInt(duration) needs a positive duration and gives 0..duration-1. The modulo cuts
		// that to 0..duration-500, so duration 2200 gives a fade delay from 500 to 2200.
		this.delayAplhaTime = 500 + new Random().nextInt((int) duration) % (duration - 500 + 1);
		this.endYPercentage = endYPercentage;
	}

	public HiPraise(Bitmap bitmap) {
		this(bitmap, 0.45f);
	}

	@Override
	public IDrawable toDrawable() {
		return new PraiseDrawable(bitmap, scale, alpha, duration, startDelay, delayAplhaTime, endYPercentage);
	}
}
