/*
 * Holds the endpoint, credentials and optional proxy for a connection. Username and password start
 * as empty strings, while endpoint and proxy host stay null and the port stays 0 until they are
 * set.
 */
package org.alvetra.v02.util;

public class ConnectionInfo
{
	private String _endpointname;
	private String _username = "";
	private String _password = "";
	private String _proxyhost;
	private int _proxyport;
	
	public ConnectionInfo() {}
	
	public String get_endpointname() {
		return _endpointname;
	}
	
	public void set_endpointname(String endpointname) {
		_endpointname = endpointname;
	}
	
	public String get_username() {
		return _username;
	}
	
	public void set_username(String username) {
		_username = username;
	}
	
	public String get_password() {
		return _password;
	}
	
	public void set_password(String password) {
		_password = password;
	}
	
	/**
	 * "host:port" 形式で指定します。null の場合はプロキシを解除します。
	 */
	public void set_proxy(String proxy) {
		// A null argument clears the proxy, leaving host null and port 0.
		if( proxy == null ) {
			_proxyhost = null;
			_proxyport = 0;
		}
		else {
			// The text is split at colons: the first part becomes the host and the second part is
			// parsed as the port, so input host:8080 gives port 8080.
			String hostport[] = proxy.split(":");
			_proxyhost = hostport[0];
			_proxyport = Integer.parseInt(hostport[1]);
		}
	}
	
	public String get_proxyhost() {
		return _proxyhost;
	}
	
	public int get_proxyport() {
		return _proxyport;
	}
	
	
}
