/*
 * Task profile for services, schedules, iterated schedules and event-driven services on the robot.
 * Each kind has get, set or replace, and delete calls taking arrays or id lists. Services can also
 * be executed and stopped in a window, invitations to synchronize sent and cancelled, and service
 * activity monitored through a distribution tool.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;

public interface ITask_profile extends IRobot_control_profile {

	Ret_value get_base_list(long session_id);

	Ret_value get_service(long session_id, long[] id_cont);

	Ret_value set_service(long session_id, Service[] service_cont, AttachedFiles attached_files);

	Ret_value replace_service(long session_id, Service[] service_cont, AttachedFiles attached_files);

	Ret_value delete_service(long session_id, long[] service_id_cont);

	Ret_value get_customized_list(long session_id);

	/**
	 * Unlike the other getters, this takes its ids as one string together with an output format.
	 */
	Ret_value get_schedule(long session_id, String id_list, String output_format);

	Ret_value set_schedule(long session_id, Schedule[] schedule_cont);

	Ret_value replace_schedule(long session_id, Schedule[] schedule_cont);

	/**
	 * Delete calls take numeric id arrays.
	 */
	Ret_value delete_schedule(long session_id, long[] id_list);

	Ret_value get_iterated_schedule(long session_id);

	Ret_value set_iterated_schedule(long session_id, Iterated_schedule[] schedule_cont);

	Ret_value delete_iterated_schedule(long session_id, long[] id_list);
	
	/**
	 * Execute and stop address a window by int id and return their result through the result
	 * response tool.
	 */
	Ret_value execute_service(long session_id, long service_id, int window_id, IResultResponseTool result_response_tool);

	Ret_value stop_service(long session_id, int window_id, IResultResponseTool result_response_tool);

	Ret_value get_event_list(long session_id);

	Ret_value invite_sync(long session_id, boolean synchronizable, boolean reservable);

	Ret_value invite_sync(long session_id, boolean synchronizable, boolean reservable, IResultResponseTool result_response_tool);
	
	Ret_value cancel_invite(long session_id, boolean synchronizable, boolean reservable);

	Ret_value get_event_driven_service(long session_id, long[] id_list);

	Ret_value set_event_driven_service(long session_id, Event_handler[] handler_cont);

    Ret_value delete_event_driven_service(long session_id, long[] id_cont);

	/**
	 * Monitoring starts and stops through distribution tools, and unlike the other stop calls it
	 * takes no distribution id.
	 */
	Ret_value monitor_service(long session_id, IDistributionTool distribution_tool);

	Ret_value stop_monitor_service(long session_id, IDistributionTool stopped_distribution_tool_cont);
	
}
