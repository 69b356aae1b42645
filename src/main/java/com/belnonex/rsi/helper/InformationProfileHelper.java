/*
 * Gives typed access to the information items a Ret_value's detail info can carry: raw item data,
 * an array of Get_info_result, and info objects for robot, user, access, environment, ISP,
 * network, TCP/IP, proxy, firewall, security and WSR details. It can wrap an existing Ret_value,
 * or build one from a raw string and set the result code from whether that string is null. Every
 * getter reads through the wrapped value's current Detail_info. Every setter builds a new
 * Detail_info holding just its one item and passes it to set_detail_info, instead of editing the
 * attached one.
 */
package com.belnonex.rsi.helper;

import com.belnonex.rsi.util.RESULT;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.info.Access_info;
import org.alvetra.v02.profile.common.info.Environment_info;
import org.alvetra.v02.profile.common.info.Firewall_info;
import org.alvetra.v02.profile.common.info.Get_info_result;
import org.alvetra.v02.profile.common.info.ISP_info;
import org.alvetra.v02.profile.common.info.Network_info;
import org.alvetra.v02.profile.common.info.Proxy_info;
import org.alvetra.v02.profile.common.info.Robo_info;
import org.alvetra.v02.profile.common.info.Security_info;
import org.alvetra.v02.profile.common.info.TCPIP_info;
import org.alvetra.v02.profile.common.info.User_info;
import org.alvetra.v02.profile.common.info.WSR_info;

public class InformationProfileHelper extends RobotControlProfileHelper {
	/**
	 * Wraps an existing Ret_value as is; its result code and detail info are left untouched.
	 */
	public InformationProfileHelper(Ret_value ret){
		super(ret);
	}
	/**
	 * Builds a fresh Ret_value from raw item data. A null string yields the ERROR result code, and
	 * any other string, including an empty one, yields SUCCESS. The string itself, null or not, is
	 * then stored as item data.
	 */
	public InformationProfileHelper(String ret_data){
		// The no-argument super leaves _ret_value null, so no accessor may run until set_Ret_value
		// below has been reached.
		super();
		Ret_value ret = new Ret_value();
		if(ret_data == null){
			ret.set_result(RESULT.ERROR.getResult());
		}
		else{
			ret.set_result(RESULT.SUCCESS.getResult());
		}
		// Unlike setItem_data, this writes into the Detail_info the new Ret_value already returns,
		// so a NullPointerException follows if that Ret_value has no detail info.
		ret.get_detail_info().set_item_data(ret_data);
		// Attached last, so the helper only points at the Ret_value once both the result code and
		// the item data are in place.
		set_Ret_value(ret);
	}

	/**
	 * Returns the item data of the current Detail_info. It throws a NullPointerException if
	 * _ret_value or its detail info is null, as every getter in this class does.
	 */
	public String getItem_data() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_item_data();
	}
	public void setItem_data(String dat) {
		// Unlike the String constructor, which edits the attached Detail_info, this passes
		// set_detail_info a new one holding only the item data, so the result code is not changed
		// here.
		Detail_info details = new Detail_info();
		details.set_item_data(dat);
		_ret_value.set_detail_info(details);
	}

	/**
	 * Returns the array held by the detail info; this method makes no copy of it and does not
	 * check it for null or emptiness.
	 */
	public Get_info_result[] getGet_info_result_list() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_get_info_result();
	}
	public void setGet_info_result_list(Get_info_result[] info) {
		// The array is stored as given, including null or an empty array.
		Detail_info details = new Detail_info();
		details.set_get_info_result(info);
		_ret_value.set_detail_info(details);
	}

	/**
	 * This pair and each pair below follow the same pattern as getItem_data and setItem_data, each
	 * for one info type.
	 */
	public Robo_info getRobo_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_robo_info();
	}
	public void setRobo_info(Robo_info det) {
		// Every setter from here on hands over a new Detail_info carrying only its own info
		// object.
		Detail_info details = new Detail_info();
		details.set_robo_info(det);
		_ret_value.set_detail_info(details);
	}

	public User_info getUser_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_user_info();
	}
	public void setUser_info(User_info det) {
		Detail_info details = new Detail_info();
		details.set_user_info(det);
		_ret_value.set_detail_info(details);
	}

	public Access_info getAccess_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_access_info();
	}
	public void setAccess_info(Access_info det) {
		Detail_info details = new Detail_info();
		details.set_access_info(det);
		_ret_value.set_detail_info(details);
	}

	public Environment_info getEnvironment_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_environment_info();
	}
	public void setEnvironment_info(Environment_info det) {
		Detail_info details = new Detail_info();
		details.set_environment_info(det);
		_ret_value.set_detail_info(details);
	}

	public ISP_info getISP_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_ISP_info();
	}
	public void setISP_info(ISP_info det) {
		Detail_info details = new Detail_info();
		details.set_ISP_info(det);
		_ret_value.set_detail_info(details);
	}

	public Network_info getNetwork_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_network_info();
	}
	public void setNetwork_info(Network_info det) {
		Detail_info details = new Detail_info();
		details.set_network_info(det);
		_ret_value.set_detail_info(details);
	}

	public TCPIP_info getTCPIP_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_TCPIP_info();
	}
	public void setTCPIP_info(TCPIP_info det) {
		Detail_info details = new Detail_info();
		details.set_TCPIP_info(det);
		_ret_value.set_detail_info(details);
	}

	public Proxy_info getProxy_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_proxy_info();
	}
	public void setProxy_info(Proxy_info det) {
		Detail_info details = new Detail_info();
		details.set_proxy_info(det);
		_ret_value.set_detail_info(details);
	}

	public Firewall_info getFirewall_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_firewall_info();
	}
	public void setFirewall_info(Firewall_info det) {
		Detail_info details = new Detail_info();
		details.set_firewall_info(det);
		_ret_value.set_detail_info(details);
	}

	public Security_info getSecurity_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_security_info();
	}
	public void setSecurity_info(Security_info det) {
		Detail_info details = new Detail_info();
		details.set_security_info(det);
		_ret_value.set_detail_info(details);
	}

	public WSR_info getWSR_info() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_WSR_info();
	}
	public void setWSR_info(WSR_info det) {
		Detail_info details = new Detail_info();
		details.set_WSR_info(det);
		_ret_value.set_detail_info(details);
	}
}
