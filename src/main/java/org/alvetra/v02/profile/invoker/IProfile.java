/*
 * Root of every profile interface; its one method passes in connection settings.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.util.ConnectionInfo;

public interface IProfile {

	public abstract void setConnectionInfo(ConnectionInfo info);
	
}
