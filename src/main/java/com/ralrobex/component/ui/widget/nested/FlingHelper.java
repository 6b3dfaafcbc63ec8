/*
 * Works out fling motion with a spline deceleration model: velocity to distance, velocity to
 * duration in milliseconds, and distance back to velocity. All three share the static friction and
 * physicalCoefficient. The constructor resets physicalCoefficient from screen density, so the most
 * recently built instance sets it for all of them.
 */
package com.ralrobex.component.ui.widget.nested;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingHelper {
    private static final float INFLEXION = 0.35f;
    /**
     * ln(0.78)/ln(0.9), about 2.358.
     */
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    private static float scroFriction = ViewConfiguration.getScrollFriction();
    private static float physicalCoefficient;

    public FlingHelper(Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Density 2.0 gives 320 pixels per inch.
        final float ppi = density * 160.0f;
        // 重力加速度(英寸/秒²) * ppi * 0.84
        physicalCoefficient = ppi * 386.0878f * 0.84f;
    }
    /**
     * 由速度计算样条减速值
     */
    private double splineDeceleration(int velocity) {
        // Only the velocity's magnitude counts; zero gives negative infinity, which yields a
        // distance and duration of 0.
        return Math.log(INFLEXION * Math.abs(velocity) / (scroFriction * physicalCoefficient));
    }
    /**
     * 由距离反推样条减速值
     */
    private double inverseSplineDeceleration(double sDeceleration) {
        return (decelerationRate - 1.0) * Math.log(sDeceleration / (scroFriction * physicalCoefficient)) / decelerationRate;
    }
    /**
     * 根据速度计算惯性滑动距离
     */
    public double getSplineFlingDistance(int velocity) {
        double l = splineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return scroFriction * physicalCoefficient * Math.exp(decelerationRate / decelMinusOne * l);
    }
    /**
     * 根据速度计算惯性滑动时长（毫秒）
     */
    public int getSplineFlingDuration(int velocity) {
        final double l = splineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }
    /**
     * 根据滚动距离得到速度，返回正数
     */
    public int getVelocityByDistance(double distance) {
        // Reverses getSplineFlingDistance. The double is cast to int before taking the absolute
        // value.
        return Math.abs((int) (Math.exp(inverseSplineDeceleration(distance)) * scroFriction * physicalCoefficient / INFLEXION));
    }
}
