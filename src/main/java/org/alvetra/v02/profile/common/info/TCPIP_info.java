/*
 * Holds six address settings as plain strings, so no address syntax, mask validity or
 * gateway-in-subnet rule is checked; toString prints the set ones in declaration order.
 */
package org.alvetra.v02.profile.common.info;

public class TCPIP_info {
	private String _IP_address;
	private String _subnet_mask;
	private String _default_gateway;
	private String _primary_dns;
	private String _secondary_dns;
	private String _wins_server;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		if (_IP_address != null){
			buf.append(";_IP_address:" + _IP_address);
		}
		if (_subnet_mask != null){
			buf.append(";_subnet_mask:" + _subnet_mask);
		}
		if (_default_gateway != null){
			buf.append(";_default_gateway:" + _default_gateway);
		}
		if (_primary_dns != null){
			buf.append(";_primary_dns:" + _primary_dns);
		}
		// A secondary DNS may be set without a primary; each check is independent, so the output
		// can show only _secondary_dns.
		if (_secondary_dns != null){
			buf.append(";_secondary_dns:" + _secondary_dns);
		}
		if (_wins_server != null){
			buf.append(";_wins_server:" + _wins_server);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_IP_address() {
		return _IP_address;
	}

	/**
	 * The uppercase IP spelling stays in the field, the getter and the label, so lookups must use
	 * get_IP_address.
	 */
	public void set_IP_address(String _ip_address) {
		_IP_address = _ip_address;
	}

	public String get_subnet_mask() {
		return _subnet_mask;
	}

	public void set_subnet_mask(String _subnet_mask) {
		this._subnet_mask = _subnet_mask;
	}

	public String get_default_gateway() {
		return _default_gateway;
	}

	public void set_default_gateway(String _default_gateway) {
		this._default_gateway = _default_gateway;
	}

	public String get_primary_dns() {
		return _primary_dns;
	}

	public void set_primary_dns(String _primary_dns) {
		this._primary_dns = _primary_dns;
	}

	public String get_secondary_dns() {
		return _secondary_dns;
	}

	public void set_secondary_dns(String _secondary_dns) {
		this._secondary_dns = _secondary_dns;
	}

	public String get_wins_server() {
		return _wins_server;
	}

	public void set_wins_server(String _wins_server) {
		this._wins_server = _wins_server;
	}

}
