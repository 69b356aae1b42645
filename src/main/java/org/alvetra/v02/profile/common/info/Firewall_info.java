/*
 * Stores four firewall settings as strings and prints the non-null ones; flag and port are strings
 * too, so callers must do any numeric or boolean interpretation themselves.
 */
package org.alvetra.v02.profile.common.info;

public class Firewall_info {
	private String _firewall_flag;
	private String _firewall_type;
	private String _firewall_host;
	private String _firewall_port;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// Each present field contributes ;name:value in the order flag, type, host, port; host fw
		// and port 8080 alone print {;_firewall_host:fw;_firewall_port:8080}.
		if (_firewall_flag != null){
			buf.append(";_firewall_flag:" + _firewall_flag);
		}
		if (_firewall_type != null){
			buf.append(";_firewall_type:" + _firewall_type);
		}
		if (_firewall_host != null){
			buf.append(";_firewall_host:" + _firewall_host);
		}
		if (_firewall_port != null){
			buf.append(";_firewall_port:" + _firewall_port);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_firewall_flag() {
		return _firewall_flag;
	}

	public void set_firewall_flag(String _firewall_flag) {
		this._firewall_flag = _firewall_flag;
	}

	public String get_firewall_type() {
		return _firewall_type;
	}

	public void set_firewall_type(String _firewall_type) {
		this._firewall_type = _firewall_type;
	}

	public String get_firewall_host() {
		return _firewall_host;
	}

	public void set_firewall_host(String _firewall_host) {
		this._firewall_host = _firewall_host;
	}

	public String get_firewall_port() {
		return _firewall_port;
	}

	/**
	 * No parsing happens, so a port such as abc is stored and printed unchanged.
	 */
	public void set_firewall_port(String _firewall_port) {
		this._firewall_port = _firewall_port;
	}

}
