/*
 * Groups ten environment values, all stored as unparsed strings, so coordinates, flags and times
 * get no range or format checks here; toString reports the set fields in declaration order.
 */
package org.alvetra.v02.profile.common.info;

public class Environment_info {
	/**
	 * Fields have no initializer, so each is null by Java default until its setter runs, and
	 * toString relies on that to omit unset values.
	 */
	private String _country_name;
	private String _latitude;
	private String _longitude;
	private String _altitude;
	private String _defference_time;
	private String _place_type;
	private String _move_flag;
	private String _use_type;
	private String _wireless_phone;
	private String _power_station;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// Fields print in this fixed order whatever order the setters were called in; with only
		// latitude 35.0 and move flag 1 set, the result is {;_latitude:35.0;_move_flag:1}.
		if (_country_name != null){
			buf.append(";_country_name:" + _country_name);
		}
		if (_latitude != null){
			buf.append(";_latitude:" + _latitude);
		}
		if (_longitude != null){
			buf.append(";_longitude:" + _longitude);
		}
		if (_altitude != null){
			buf.append(";_altitude:" + _altitude);
		}
		// The label mirrors the field name exactly, spelling included, so anything matching on
		// this text must look for _defference_time.
		if (_defference_time != null){
			buf.append(";_defference_time:" + _defference_time);
		}
		if (_place_type != null){
			buf.append(";_place_type:" + _place_type);
		}
		if (_move_flag != null){
			buf.append(";_move_flag:" + _move_flag);
		}
		if (_use_type != null){
			buf.append(";_use_type:" + _use_type);
		}
		if (_wireless_phone != null){
			buf.append(";_wireless_phone:" + _wireless_phone);
		}
		if (_power_station != null){
			buf.append(";_power_station:" + _power_station);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_country_name() {
		return _country_name;
	}

	public void set_country_name(String _country_name) {
		this._country_name = _country_name;
	}

	public String get_latitude() {
		return _latitude;
	}

	public void set_latitude(String _latitude) {
		this._latitude = _latitude;
	}

	public String get_longitude() {
		return _longitude;
	}

	public void set_longitude(String _longitude) {
		this._longitude = _longitude;
	}

	public String get_altitude() {
		return _altitude;
	}

	public void set_altitude(String _altitude) {
		this._altitude = _altitude;
	}

	public String get_defference_time() {
		return _defference_time;
	}

	/**
	 * Setters accept null, which removes that field from the toString output again.
	 */
	public void set_defference_time(String _defference_time) {
		this._defference_time = _defference_time;
	}

	public String get_place_type() {
		return _place_type;
	}

	public void set_place_type(String _place_type) {
		this._place_type = _place_type;
	}

	public String get_move_flag() {
		return _move_flag;
	}

	public void set_move_flag(String _move_flag) {
		this._move_flag = _move_flag;
	}

	public String get_use_type() {
		return _use_type;
	}

	public void set_use_type(String _use_type) {
		this._use_type = _use_type;
	}

	public String get_wireless_phone() {
		return _wireless_phone;
	}

	public void set_wireless_phone(String _wireless_phone) {
		this._wireless_phone = _wireless_phone;
	}

	public String get_power_station() {
		return _power_station;
	}

	public void set_power_station(String _power_station) {
		this._power_station = _power_station;
	}

}
