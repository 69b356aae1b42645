/*
 * Wraps a Ret_value with only the accessors that ServiceProfileHelper and ProfileHelper provide.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

public class DataPushProfileHelper extends ServiceProfileHelper {
	public DataPushProfileHelper(Ret_value ret){
		super(ret);
	}
}
