/*
 * Robot movement profile covering forward, backward, turning right or left, spinning in place,
 * stopping, and a motion info query. Each motion has two overloads, and the second adds an
 * IResultResponseTool through which the result can be returned.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

public interface IMotion_profile extends IRobot_control_profile {
	
	Ret_value forward(long session_id, double distance, String speed);

	Ret_value forward(long current_session_id, double distance, String speed, IResultResponseTool result_response_tool);

	Ret_value backward(long session_id, double distance, String speed);

	Ret_value backward(long current_session_id, double distance, String speed, IResultResponseTool result_response_tool);

	/**
	 * Turns take both a distance and an angle while spins take only an angle, and speed is a
	 * string throughout.
	 */
	Ret_value right(long session_id, double distance, double angle, String speed);

	Ret_value right(long current_session_id, double distance, double angle, String speed, IResultResponseTool result_response_tool);

	Ret_value left(long session_id, double distance, double angle, String speed);

	Ret_value left(long current_session_id, double distance, double angle, String speed, IResultResponseTool result_response_tool);

	Ret_value spin_right(long session_id, double angle, String speed);

	Ret_value spin_right(long current_session_id, double angle, String speed, IResultResponseTool result_response_tool);

	Ret_value spin_left(long session_id, double angle, String speed);

	Ret_value spin_left(long current_session_id, double angle, String speed, IResultResponseTool result_response_tool);

	/**
	 * Stop takes no speed, only a stop level string.
	 */
	Ret_value stop(long session_id, String stop_level);

	Ret_value stop(long current_session_id, String stop_level, IResultResponseTool result_response_tool);

	Ret_value get_motion_info(long session_id, String motion_category);


}
