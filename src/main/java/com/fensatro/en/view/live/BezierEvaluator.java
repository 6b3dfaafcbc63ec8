/*
 * Computes points on a cubic Bezier curve for an Android animator: the two control points are
 * fixed at construction, and the start and end come from the animator on each call.
 */
package com.fensatro.en.view.live;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    PointF controlPoint1;
    PointF controlPoint2;

    public BezierEvaluator(PointF c1, PointF c2) {
        this.controlPoint1 = c1;
        this.controlPoint2 = c2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // Each call returns a new point. The weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 make
        // t=0 and t=1 land exactly on the start and end, and at t=0.5 they are 1/8, 3/8, 3/8 and
        // 1/8.
        PointF pf = new PointF();
        //根据贝塞尔曲线方程，计算时间time对应的点坐标
        pf.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction)
                + 3 * controlPoint1.x * fraction * (1 - fraction) * (1 - fraction)
                + 3 * controlPoint2.x * fraction * fraction * (1 - fraction)
                + endValue.x * fraction * fraction * fraction;
        pf.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction)
                + 3 * controlPoint1.y * fraction * (1 - fraction) * (1 - fraction)
                + 3 * controlPoint2.y * fraction * fraction * (1 - fraction)
                + endValue.y * fraction * fraction * fraction;
        return pf;
    }
}
