/*
 * Runs a motion pattern for a given step, and the second overload returns the result through a
 * result response tool.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

public interface IMotionPattern_profile extends IRobot_control_profile {

	Ret_value motion_by_pattern(long session_id, long step);

	Ret_value motion_by_pattern(long current_session_id, long step, IResultResponseTool result_response_tool);

}
