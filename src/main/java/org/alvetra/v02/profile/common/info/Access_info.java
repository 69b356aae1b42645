/*
 * Holds a URL name and an access level as plain strings, with no validation in either setter.
 */
package org.alvetra.v02.profile.common.info;

public class Access_info {
	private String _URL_name;
	private String _access_level;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// Only non-null fields are printed; setting just the level to 2 yields {;_access_level:2}.
		if (_URL_name != null){
			buf.append(";_URL_name:" + _URL_name);
		}
		if (_access_level != null){
			buf.append(";_access_level:" + _access_level);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_URL_name() {
		return _URL_name;
	}

	public void set_URL_name(String _url_name) {
		_URL_name = _url_name;
	}

	public String get_access_level() {
		return _access_level;
	}

	public void set_access_level(String _access_level) {
		this._access_level = _access_level;
	}

}
