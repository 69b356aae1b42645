/*
 * Adds access to an Exec_detail on top of the operation-list accessors inherited from
 * RobotControlProfileHelper.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.command.Exec_detail;

public class CommandProfileHelper extends RobotControlProfileHelper {
	public CommandProfileHelper(Ret_value ret){
		super(ret);
	}

	public Exec_detail getExec_detail() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_exec_detail();
	}
	public void setExec_detail(Exec_detail det) {
		// A new Detail_info carrying only the Exec_detail is handed to set_detail_info, not the
		// one currently attached.
		Detail_info details = new Detail_info();
		details.set_exec_detail(det);
		_ret_value.set_detail_info(details);
	}
}
