/*
 * Adds distribution id access to the robot-control helper. Reads go through the wrapped
 * Ret_value's Detail_info, and writes go through a fresh one.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

public class MultimediaProfileHelper extends RobotControlProfileHelper {
	public MultimediaProfileHelper(Ret_value ret){
		super(ret);
	}

	public long getDistributionId() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_distribution_id();
	}

	public void setDistributionId(long distributionId) {
		// Only the distribution id is set on this new Detail_info.
		Detail_info details = new Detail_info();
		details.set_distribution_id(distributionId);
		_ret_value.set_detail_info(details);
	}
}
