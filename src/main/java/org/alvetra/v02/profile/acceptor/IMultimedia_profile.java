/*
 * Camera, video, sound and sensor profile. Commands that act on the device, such as image capture,
 * recording start and stop, camera and sound control, and playback, each come in two overloads,
 * and the second adds an IResultResponseTool. Information queries have a single form. Camera
 * images and sensor readings can also be distributed at an interval through an IDistributionTool
 * and stopped by distribution id.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

public interface IMultimedia_profile extends IRobot_control_profile {

	
	/**
	 * Camera position and output format are both strings.
	 */
	Ret_value get_camera_image(long session_id, String camera_position, String output_format);

	Ret_value get_camera_image(long current_session_id, String camera_position, String output_format, IResultResponseTool result_response_tool);

	/**
	 * Recording start and stop both take a mode and a network settings string.
	 */
	Ret_value video_rec_start(long session_id, String rec_mode, String network_settings);

	Ret_value video_rec_start(long session_id, String rec_mode, String network_settings, IResultResponseTool result_response_tool);

	Ret_value video_rec_stop(long current_session_id, String rec_mode, String network_settings);

	Ret_value video_rec_stop(long current_session_id, String rec_mode, String network_settings, IResultResponseTool result_response_tool);

	Ret_value camera_control(long session_id, String camera_position, String item, String value);

	Ret_value camera_control(long current_session_id, String camera_position, String item, String value, IResultResponseTool result_response_tool);

	Ret_value get_camera_info(long session_id, String camera_position);

	/**
	 * Delivers camera images repeatedly at the given interval through the supplied distribution
	 * tool, whose distribution id the stop call later takes.
	 */
	Ret_value distribute_camera_image(long session_id, String camera_position, int interval, String format, IDistributionTool distribution_tool);

	/**
	 * Stops one distribution by its id, and the tool of the stopped distribution is passed in as
	 * well.
	 */
	Ret_value stop_distribute_camera_image(long session_id, long distribution_id, IDistributionTool stopped_distribution_tool_cont);

	Ret_value sound_play(long session_id, String format, String volume, String option);

	Ret_value sound_play(long current_session_id, String format, String volume, String option, IResultResponseTool result_response_tool);

	Ret_value sound_stop(long session_id, String mode, String option);

	Ret_value sound_stop(long current_session_id, String mode, String option, IResultResponseTool result_response_tool);

	Ret_value sound_rec_start(long session_id, String mode, String option);

	Ret_value sound_rec_start(long current_session_id, String mode, String option, IResultResponseTool result_response_tool);

	Ret_value sound_rec_stop(long session_id, String mode, String option);

	Ret_value sound_rec_stop(long current_session_id, String mode, String option, IResultResponseTool result_response_tool);

	Ret_value sound_control(long session_id, String item, String stored_data, String value);

	Ret_value sound_control(long current_session_id, String item, String stored_data, String value, IResultResponseTool result_response_tool);

	Ret_value get_sound_info(long session_id, String info_category);

	Ret_value get_sensor_info(long session_id, String sensor_type);

	/**
	 * Works like the camera distribution pair: an interval and format to start, then a
	 * distribution id to stop.
	 */
	Ret_value distribute_sensor_info(long session_id, String sensor_type, int interval, String output_format, IDistributionTool distribution_tool);

	Ret_value stop_distribute_sensor_info(long session_id, long distribution_id, IDistributionTool stopped_distribution_tool_cont);

}
