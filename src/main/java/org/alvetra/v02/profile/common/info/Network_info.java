/*
 * Keeps an interface type and a standard type as strings and prints the non-null ones between
 * braces.
 */
package org.alvetra.v02.profile.common.info;

public class Network_info {
	private String _interface_type;
	private String _standard_type;


	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		if (_interface_type != null){
			buf.append(";_interface_type:" + _interface_type);
		}
		if (_standard_type != null){
			buf.append(";_standard_type:" + _standard_type);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_interface_type() {
		return _interface_type;
	}

	/**
	 * The parameter lacks the underscore, so the assignment needs no this. prefix; the behavior
	 * matches the other setters.
	 */
	public void set_interface_type(String interface_type) {
		_interface_type = interface_type;
	}

	public String get_standard_type() {
		return _standard_type;
	}

	public void set_standard_type(String _standard_type) {
		this._standard_type = _standard_type;
	}

}
