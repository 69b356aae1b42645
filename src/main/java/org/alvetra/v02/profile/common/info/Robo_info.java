/*
 * Holds two strings and prints the non-null ones between braces.
 */
package org.alvetra.v02.profile.common.info;

public class Robo_info {
	private String _robo_name;
	private String _type_no;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		if (_robo_name != null){
			// This label omits the leading underscore, so a name r1 prints {;robo_name:r1}, unlike
			// the _type_no label below.
			buf.append(";robo_name:" + _robo_name);
		}
		if (_type_no != null){
			buf.append(";_type_no:" + _type_no);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_robo_name() {
		return _robo_name;
	}

	public void set_robo_name(String _robo_name) {
		this._robo_name = _robo_name;
	}

	public String get_type_no() {
		return _type_no;
	}

	public void set_type_no(String _type_no) {
		this._type_no = _type_no;
	}

}
