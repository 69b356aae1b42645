/*
 * Returns one result for a request and may fail with RSiException.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

public interface IResultResponseTool {

	public abstract void returnValue(Ret_value ret) throws RSiException;

}
