/*
 * Gives typed access to the task-related fields of a wrapped Ret_value's detail info. These are
 * arrays of services, schedules, iterated schedules, events and event handlers; id lists for
 * services, reservations, schedules and handlers; robot and service state; a service hash; and a
 * distribution id. Each getter reads its field straight from the Detail_info currently attached.
 * Each setter builds a new Detail_info carrying only its own field and passes it to
 * set_detail_info. Arrays pass through these methods without being copied. The operation-list
 * accessors come from RobotControlProfileHelper.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.common.task.Service_state;

public class TaskProfileHelper extends RobotControlProfileHelper {
	public TaskProfileHelper(Ret_value ret){
		super(ret);
	}

	/**
	 * Throws a NullPointerException when no Ret_value has been attached or its detail info is
	 * null; the same holds for every getter here.
	 */
	public Service[] get_Service() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_service();
	}
	public void set_Service(Service[] service) {
		// Only the service array is set on this new Detail_info; other fields keep whatever the
		// Detail_info constructor gives them.
		Detail_info details = new Detail_info();
		details.set_service(service);
		_ret_value.set_detail_info(details);
	}

	public Schedule[] get_Schedule() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_schedule();
	}
	/**
	 * A null or empty schedule array is passed on unchanged; nothing here checks it.
	 */
	public void set_Schedule(Schedule[] sche) {
		Detail_info details = new Detail_info();
		details.set_schedule(sche);
		_ret_value.set_detail_info(details);
	}

	public Iterated_schedule[] get_Iterated_schedule() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_iterated_schedule();
	}
	public void set_Iterated_schedule(Iterated_schedule[] itesche) {
		Detail_info details = new Detail_info();
		details.set_iterated_schedule(itesche);
		_ret_value.set_detail_info(details);
	}


	public long[] get_service_id_list() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_service_id();
	}
	/**
	 * The array is stored as given, so a null or empty list reaches set_service_id unchanged.
	 */
	public void set_service_id_list(long[] list) {
		Detail_info details = new Detail_info();
		details.set_service_id(list);
		_ret_value.set_detail_info(details);
	}

	public long[] get_reserve_id_list() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_iterated_schedule_id();
	}
	public void set_reserve_id_list(long[] list) {
		Detail_info details = new Detail_info();
		details.set_reserve_id(list);
		_ret_value.set_detail_info(details);
	}

	public long[] get_schedule_id_list() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_schedule_id();
	}
	/**
	 * The same holds for schedule ids and handler ids: each list goes alone onto its own new
	 * Detail_info.
	 */
	public void set_schedule_id_list(long[] list) {
		Detail_info details = new Detail_info();
		details.set_schedule_id(list);
		_ret_value.set_detail_info(details);
	}

	public long[] get_handler_id_list() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_handler_id();
	}
	public void set_handler_id_list(long[] list) {
		Detail_info details = new Detail_info();
		details.set_handler_id(list);
		_ret_value.set_detail_info(details);
	}

	/**
	 * Robot and service state, the hash and the distribution id follow the same pattern as the
	 * array fields: read through the current Detail_info, written through a fresh one.
	 */
	public Robot_state getRobot_state() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_robot_state();
	}
	public void setRobot_state(Robot_state state) {
		Detail_info details = new Detail_info();
		details.set_robot_state(state);
		_ret_value.set_detail_info(details);
	}

	public Service_state getService_state() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_service_state();
	}
	public void setService_state(Service_state state) {
		Detail_info details = new Detail_info();
		details.set_service_state(state);
		_ret_value.set_detail_info(details);
	}

	public Service_hash getService_hash() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_service_hash();
	}
	public void setService_hash(Service_hash hash) {
		Detail_info details = new Detail_info();
		details.set_service_hash(hash);
		_ret_value.set_detail_info(details);
	}

	/**
	 * Returns a primitive long, so the only null cases come from _ret_value or its detail info,
	 * not from the value.
	 */
	public long getDistributionId() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_distribution_id();
	}

	public void setDistributionId(long distributionId) {
		Detail_info details = new Detail_info();
		details.set_distribution_id(distributionId);
		_ret_value.set_detail_info(details);
	}

	public Event[] getEventList() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_event();
	}
	/**
	 * A null array is passed to set_event as is; this method does not check it.
	 */
	public void setEventList(Event[] event_list) {
		Detail_info details = new Detail_info();
		details.set_event(event_list);
		_ret_value.set_detail_info(details);
	}

	public Event_handler[] getEventHandlerList() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_event_handler();
	}
	/**
	 * Only the handler array is set; events stored earlier are not copied onto this new
	 * Detail_info.
	 */
	public void setEventHandlerList(Event_handler[] event_handler_list) {
		Detail_info details = new Detail_info();
		details.set_event_handler(event_handler_list);
		_ret_value.set_detail_info(details);
	}
}
