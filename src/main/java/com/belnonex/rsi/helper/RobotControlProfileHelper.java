/*
 * Adds access to the operation list in the detail info for robot-control helpers. It keeps a
 * no-argument constructor so a subclass can attach its Ret_value later.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

public class RobotControlProfileHelper extends ProfileHelper {
	public RobotControlProfileHelper(){
		super();
	}

	public RobotControlProfileHelper(Ret_value ret){
		super(ret);
	}

	public String[] getOperation() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_operation();
	}

	public void setOperation(String[] oplist) {
		// Only the operation array is set on this new Detail_info; the array is passed as given,
		// without a copy or null check.
		Detail_info details = new Detail_info();
		details.set_operation(oplist);
		_ret_value.set_detail_info(details);
	}

}
