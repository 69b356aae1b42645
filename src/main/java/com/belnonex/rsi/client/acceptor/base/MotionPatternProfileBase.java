/*
 * Implements IMotionPattern_profile with methods that return null. Both motion_by_pattern
 * overloads accept any pattern_index, including zero or negative values, without a range check.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IMotionPattern_profile;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.Ret_value;

public class MotionPatternProfileBase implements IMotionPattern_profile {
    public Ret_value declare_control(long conv_id) {
        return null;
    }

    public Ret_value get_permission(long conv_id, String credential) {
        return null;
    }

    public Ret_value motion_by_pattern(long conv_id, long pattern_index) {
        return null;
    }

    /**
     * resultResponseTool is never called, so no completion is reported for the pattern.
     */
    public Ret_value motion_by_pattern(long conv_id, long pattern_index,
            IResultResponseTool resultResponseTool) {
        return null;
    }

    public Ret_value release_control(long conv_id) {
        return null;
    }
}
