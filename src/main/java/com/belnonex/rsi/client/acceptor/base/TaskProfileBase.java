/*
 * Implements ITask_profile for managing services, schedules, iterated schedules and event-driven
 * services, plus execution, monitoring and sync invitations. Every method returns null and the
 * class keeps no store. As a result, set_, replace_ and delete_ calls leave nothing for the
 * matching get_ calls to read. A subclass that holds task data needs to override the write and
 * read methods together.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.acceptor.ITask_profile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;

public class TaskProfileBase implements ITask_profile {
	public Ret_value declare_control(long conv_id) {
		return null;
	}

	public Ret_value release_control(long conv_id) {
		return null;
	}

	/**
	 * The handler_id array is not scanned, so unknown, duplicate or empty id lists all return
	 * null. The other delete_ methods behave the same way.
	 */
	public Ret_value delete_event_driven_service(long conv_id, long[] handler_id) {
		return null;
	}

	public Ret_value delete_iterated_schedule(long conv_id, long[] reserve_id) {
		return null;
	}

	public Ret_value delete_schedule(long conv_id, long[] schedule_id) {
		return null;
	}

	public Ret_value delete_service(long conv_id, long[] service_id) {
		return null;
	}

	/**
	 * priority and service_id are unused and resultResponseHandle is not invoked, so no execution
	 * result arrives.
	 */
	public Ret_value execute_service(long conv_id, long service_id, int priority, IResultResponseTool resultResponseHandle) {
		return null;
	}

	public Ret_value get_base_list(long conv_id) {
		return null;
	}

	public Ret_value get_event_driven_service(long conv_id, long[] event_id) {
		return null;
	}

	public Ret_value get_event_list(long conv_id) {
		return null;
	}

	public Ret_value get_iterated_schedule(long conv_id) {
		return null;
	}

	/**
	 * from_datetime and to_datetime are not parsed or compared, so a reversed or malformed range
	 * is not rejected.
	 */
	public Ret_value get_schedule(long conv_id, String from_datetime, String to_datetime) {
		return null;
	}

	public Ret_value get_service(long conv_id, long[] service_id) {
		return null;
	}

	public Ret_value get_customized_list(long conv_id) {
		return null;
	}

	/**
	 * monitor_service registers nothing with disributeHandle, so stop_monitor_service has no
	 * monitor to remove.
	 */
	public Ret_value monitor_service(long conv_id, IDistributionTool disributeHandle) {
		return null;
	}

	public Ret_value replace_schedule(long conv_id, Schedule[] schedule) {
		return null;
	}

	/**
	 * Neither the Service array nor attached_files is read, and set_service below ignores the same
	 * pair.
	 */
	public Ret_value replace_service(long conv_id, Service[] service, AttachedFiles attached_files) {
		return null;
	}

	public Ret_value set_event_driven_service(long conv_id, Event_handler[] event_handler) {
		return null;
	}

	public Ret_value set_iterated_schedule(long conv_id, Iterated_schedule[] reserve_list) {
		return null;
	}

	public Ret_value set_service(long conv_id, Service[] service, AttachedFiles attached_files) {
		return null;
	}

	public Ret_value set_schedule(long conv_id, Schedule[] schedule) {
		return null;
	}

	public Ret_value stop_monitor_service(long conv_id, IDistributionTool disributeHandle) {
		return null;
	}

	public Ret_value stop_service(long conv_id, int priority, IResultResponseTool resultResponseHandle) {
		return null;
	}

	public Ret_value get_permission(long conv_id, String credential) {
		return null;
	}

	/**
	 * The service_invite and event_invite flags are ignored in both overloads, and cancel_invite
	 * has no invitation to cancel.
	 */
	public Ret_value invite_sync(long conv_id, boolean service_invite, boolean event_invite) {
		return null;
	}

	public Ret_value invite_sync(long conv_id, boolean service_invite, boolean event_invite, IResultResponseTool resultResponseHandle) {
		return null;
	}

	public Ret_value cancel_invite(long conv_id, boolean service_invite, boolean event_invite) {
		return null;
	}
}
