/*
 * Implements IMotion_profile with motion commands for moving forward and backward, turning left
 * and right on a radius, spinning in place and stopping. Each command comes in a plain form and a
 * form that also takes an IResultResponseTool. Every method returns null and acts on nothing, so
 * stop has no motion to halt and get_motion_info reports nothing.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.Ret_value;

public class MotionProfileBase implements IMotion_profile {
    /**
     * distance and dist_unit are unchecked. A negative, zero, NaN or infinite distance is accepted
     * and ignored like any other value.
     */
    public Ret_value backward(long conv_id, double distance, String dist_unit) {
        return null;
    }

    public Ret_value backward(long conv_id, double distance, String dist_unit,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value declare_control(long conv_id) {
        return null;
    }

    public Ret_value get_permission(long conv_id, String credential) {
        return null;
    }

    public Ret_value forward(long conv_id, double distance, String dist_unit) {
        return null;
    }

    public Ret_value forward(long conv_id, double distance, String dist_unit,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value get_motion_info(long conv_id, String info_type) {
        return null;
    }

    /**
     * radius and degree are not combined into an arc length or checked for sign; any values
     * produce null.
     */
    public Ret_value left(long conv_id, double radius, double degree, String dist_unit) {
        return null;
    }

    public Ret_value left(long conv_id, double radius, double degree, String dist_unit,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value release_control(long conv_id) {
        return null;
    }

    public Ret_value right(long conv_id, double radius, double degree, String dist_unit) {
        return null;
    }

    public Ret_value right(long conv_id, double radius, double degree, String dist_unit,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    /**
     * angle_rate is passed with dist_unit, but neither is read here.
     */
    public Ret_value spin_left(long conv_id, double angle_rate, String dist_unit) {
        return null;
    }

    public Ret_value spin_left(long conv_id, double angle_rate, String dist_unit,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value spin_right(long conv_id, double angle_rate, String dist_unit) {
        return null;
    }

    public Ret_value spin_right(long conv_id, double angle_rate, String dist_unit,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value stop(long conv_id, String category) {
        return null;
    }

    /**
     * resultResponseHandle receives no callback for the stop.
     */
    public Ret_value stop(long conv_id, String category,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

}
