/*
 * Holds a proxy flag, host and port as strings; nothing here checks that host and port are set
 * when the flag is, so callers decide how to read them together.
 */
package org.alvetra.v02.profile.common.info;

public class Proxy_info {
	private String _proxy_flag;
	private String _proxy_host;
	private String _proxy_port;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// With flag 1 and host px set, the output is {;_proxy_flag:1;_proxy_host:px}, and unset
		// fields leave no trace.
		if (_proxy_flag != null){
			buf.append(";_proxy_flag:" + _proxy_flag);
		}
		if (_proxy_host != null){
			buf.append(";_proxy_host:" + _proxy_host);
		}
		if (_proxy_port != null){
			buf.append(";_proxy_port:" + _proxy_port);
		}

		buf.append("}");

		return buf.toString();

	}

	public String get_proxy_flag() {
		return _proxy_flag;
	}

	public void set_proxy_flag(String _proxy_flag) {
		this._proxy_flag = _proxy_flag;
	}

	public String get_proxy_host() {
		return _proxy_host;
	}

	public void set_proxy_host(String _proxy_host) {
		this._proxy_host = _proxy_host;
	}

	public String get_proxy_port() {
		return _proxy_port;
	}

	public void set_proxy_port(String _proxy_port) {
		this._proxy_port = _proxy_port;
	}

}
