/*
 * Adds the authenticated flag of the detail info to the common accessors. getAuthenticated reads
 * the current Detail_info, while setAuthenticated passes set_detail_info a new one holding only
 * the flag.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

public class ServiceProfileHelper extends ProfileHelper {

	public ServiceProfileHelper(Ret_value ret){
		super(ret);
	}

	public boolean getAuthenticated() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_authenticated();
	}

	public void setAuthenticated(boolean authenticated) {
		Detail_info details = new Detail_info();
		details.set_authenticated(authenticated);
		_ret_value.set_detail_info(details);
	}
}
