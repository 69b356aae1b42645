/*
 * Holds twelve strings covering service, contract, pricing, dates and usage, all kept unparsed, so
 * no format, order or range rules are enforced; toString lists whichever are non-null in
 * declaration order.
 */
package org.alvetra.v02.profile.common.info;

public class ISP_info {
	/**
	 * Fields default to null, which toString treats as unset.
	 */
	private String _ISP_name;
	private String _service_name;
	private String _service_url;
	private String _contract_user;
	private String _contract_ID;
	private String _pay_type;
	private String _price_type;
	private String _price_plan;
	private String _start_date;
	private String _limit_date;
	private String _used_count;
	private String _used_time;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// Output order is fixed by this sequence of checks; with only service name basic and used
		// count 3 set, it prints {;_service_name:basic;_used_count:3}.
		if (_ISP_name != null){
			buf.append(";_ISP_name:" + _ISP_name);
		}
		if (_service_name != null){
			buf.append(";_service_name:" + _service_name);
		}
		if (_service_url != null){
			buf.append(";_service_url:" + _service_url);
		}
		if (_contract_user != null){
			buf.append(";_contract_user:" + _contract_user);
		}
		if (_contract_ID != null){
			buf.append(";_contract_ID:" + _contract_ID);
		}
		if (_pay_type != null){
			buf.append(";_pay_type:" + _pay_type);
		}
		if (_price_type != null){
			buf.append(";_price_type:" + _price_type);
		}
		if (_price_plan != null){
			buf.append(";_price_plan:" + _price_plan);
		}
		// Start and limit dates are never compared here, so a limit earlier than the start is
		// stored and printed as given.
		if (_start_date != null){
			buf.append(";_start_date:" + _start_date);
		}
		if (_limit_date != null){
			buf.append(";_limit_date:" + _limit_date);
		}
		// The count is a string, so both 0 and an empty string print, and only null is omitted.
		if (_used_count != null){
			buf.append(";_used_count:" + _used_count);
		}
		if (_used_time != null){
			buf.append(";_used_time:" + _used_time);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_ISP_name() {
		return _ISP_name;
	}

	/**
	 * The field, getter and label keep the uppercase ISP spelling, as _contract_ID does, so the
	 * accessors are get_ISP_name and get_contract_ID rather than lowercase forms.
	 */
	public void set_ISP_name(String _isp_name) {
		_ISP_name = _isp_name;
	}

	public String get_service_name() {
		return _service_name;
	}

	public void set_service_name(String _service_name) {
		this._service_name = _service_name;
	}

	public String get_service_url() {
		return _service_url;
	}

	public void set_service_url(String _service_url) {
		this._service_url = _service_url;
	}

	public String get_contract_user() {
		return _contract_user;
	}

	public void set_contract_user(String _contract_user) {
		this._contract_user = _contract_user;
	}

	public String get_contract_ID() {
		return _contract_ID;
	}

	public void set_contract_ID(String _contract_id) {
		_contract_ID = _contract_id;
	}

	public String get_pay_type() {
		return _pay_type;
	}

	public void set_pay_type(String _pay_type) {
		this._pay_type = _pay_type;
	}

	public String get_price_type() {
		return _price_type;
	}

	public void set_price_type(String _price_type) {
		this._price_type = _price_type;
	}

	public String get_price_plan() {
		return _price_plan;
	}

	public void set_price_plan(String _price_plan) {
		this._price_plan = _price_plan;
	}

	public String get_start_date() {
		return _start_date;
	}

	public void set_start_date(String _start_date) {
		this._start_date = _start_date;
	}

	public String get_limit_date() {
		return _limit_date;
	}

	public void set_limit_date(String _limit_date) {
		this._limit_date = _limit_date;
	}

	public String get_used_count() {
		return _used_count;
	}

	public void set_used_count(String _used_count) {
		this._used_count = _used_count;
	}

	public String get_used_time() {
		return _used_time;
	}

	/**
	 * Every setter overwrites unconditionally; passing null hides the field from toString again.
	 */
	public void set_used_time(String _used_time) {
		this._used_time = _used_time;
	}

}
