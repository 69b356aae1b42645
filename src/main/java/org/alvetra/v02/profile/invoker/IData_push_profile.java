/*
 * Service profile that sends named data, carried as AttachedFiles, within an open session; the
 * second overload also takes an IAsyncCallBack, as the asynchronous variants of the other profiles
 * do.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public interface IData_push_profile extends IService_profile {

    Ret_value push_data(long session_id,
    					 String name,
    					 AttachedFiles data
    					 ) throws RSiException;

    Ret_value push_data(long session_id,
    					 String name,
    					 AttachedFiles data,
    					 IAsyncCallBack call_back
	    					 ) throws RSiException;
}
