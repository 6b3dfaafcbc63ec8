/*
 * Builds random two-part Bézier paths and small random tilts for floating heart icons, and leaves
 * running the animation to subclasses through start. A Config read from resources fixes the start
 * point, the control-point spread and the timing factors. createPath mixes these with a shared
 * heart counter and the icon's index, so later icons end higher on the view. One Random instance
 * serves every call.
 */
package com.fensatro.en.news.live.animator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.fensatro.en.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 抽象path动画解析器
 */
public abstract class HeartViewAbstractPathAnimator {

    protected final Config mConfig;
    private final Random mRandom;

    /**
     * @param config 配置
     */
    public HeartViewAbstractPathAnimator(Config config) {
        mConfig = config;
        mRandom = new Random();
    }

    /**
     * 随机旋转角度
     *
     * @return 随机旋转角度
     */
    public float randomRotation() {
        // nextFloat lies in [0, 1), so the angle lies in [-14.3, 14.3) degrees; for example, 0.5
        // gives 0.
        return 28.6f * mRandom.nextFloat() - 14.3f;
    }

    /**
     * 创建动画路径
     *
     * @param view  动画实现View
     * @param index 当前是第几个View执行动画
     * @return path
     */
    public Path createPath(AtomicInteger totalHeartCount, View view, int index) {
        // 随机控制点
        int cp1x = mRandom.nextInt(mConfig.xRand) + mConfig.initX - mConfig.xRand / 2;
        // Both control x values fall between initX - xRand/2 and initX + xRand/2 - 1. nextInt
        // throws unless its bound is above zero, so xRand and animLengthRand must be positive.
        int cp2x = mRandom.nextInt(mConfig.xRand) + mConfig.initX - mConfig.xRand / 2;

        // 起点y坐标
        int finalY = view.getHeight() - mConfig.initY;

        // 心跳数量越多IconView间的时间间隔越短，加入随机时间因子
        int time = totalHeartCount.intValue() * 15 + mConfig.animLength * index + mRandom.nextInt(mConfig.animLengthRand);
        // For example, count 2, animLength 100, index 1 and a random 20 give time = 30 + 100 + 20
        // = 150. With bezierFactor 6 that makes margin 25, and a bezierFactor of zero would throw.
        int margin = time / mConfig.bezierFactor;

        // 终点
        int x = finalY - time;
        // x holds the end y and c the midpoint y; finalY 800 and time 150 give 650 and 725.
        int c = finalY - time / 2;

        // 贝塞尔
        Path path = new Path();
        path.moveTo(mConfig.initX, finalY);
        path.cubicTo(mConfig.initX, finalY - margin, cp1x, c + margin, cp1x, c);
        // At the join, the control points on both sides lie straight below and above (cp1x, c), so
        // the two curves meet without a kink.
        path.moveTo(cp1x, c);
        path.cubicTo(cp1x, c - margin, cp2x, x + margin, cp2x, x);
        return path;
    }

    public abstract void start(View view, ViewGroup parent);

    /**
     * 动画配置
     */
    public static class Config {
        /**
         * 动画时间
         */
        public int animDuration;
        /**
         * 贝塞尔随机系数
         */
        public int xRand;
        /**
         * 动画长度
         */
        public int animLength;
        /**
         * 动画随机长度
         */
        public int animLengthRand;
        /**
         * 贝塞尔因子
         */
        public int bezierFactor;
        /**
         * 初始x位置
         */
        public int initX;
        /**
         * 初始y位置
         */
        public int initY;
        /**
         * 尺寸随机宽高
         */
        public int heartSizeRand;
        /**
         * 宽度
         */
        public int heartWidth;
        /**
         * 高度
         */
        public int heartHeight;

        /**
         * Width and height already include heartSizeRand. initX subtracts half the width to centre
         * the icon on xPosition, so xPosition 200 and width 60 give 170.
         */
        public static Config fromTypeArray(Context context, float xPosition, float yPosition) {
            final Config config = new Config();
            final Resources resources = context.getResources();
            config.xRand = resources.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand);
            config.animLength = resources.getDimensionPixelOffset(R.dimen.heart_anim_length);
            config.animLengthRand = resources.getDimensionPixelOffset(R.dimen.heart_anim_length_rand);
            config.bezierFactor = resources.getInteger(R.integer.heart_anim_bezier_factor);
            config.heartSizeRand = resources.getDimensionPixelOffset(R.dimen.heart_size_rand);
            config.heartWidth = resources.getDimensionPixelOffset(R.dimen.heart_size_width) + config.heartSizeRand;
            config.heartHeight = resources.getDimensionPixelOffset(R.dimen.heart_size_height) + config.heartSizeRand;
            config.initX = (int) (xPosition - config.heartWidth / 2);
            config.initY = (int) (yPosition + config.heartHeight / 2);
            config.animDuration = resources.getInteger(R.integer.anim_duration);
            return config;
        }
    }
}
