/*
 * Wraps a Ret_value with only the operation-list and common accessors inherited from
 * RobotControlProfileHelper.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

public class MotionProfileHelper extends RobotControlProfileHelper {
	public MotionProfileHelper(Ret_value ret){
		super(ret);
	}
}
