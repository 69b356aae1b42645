/*
 * Robot control profile that adds one call, which reports state for a named robot in a session
 * with attached files.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;

public interface IInformation_profile extends IRobot_control_profile {

    void notify_state(long session_id, 
						  String v02_robo_name, 
						  AttachedFiles theAttachedFiles) throws RSiException;
}
