/*
 * Holds four security settings as strings, the key length included, which is not parsed; toString
 * prints every non-null one verbatim.
 */
package org.alvetra.v02.profile.common.info;

public class Security_info {
	private String _security_flag;
	private String _security_type;
	private String _security_word;
	private String _security_keylength;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// Order is flag, type, word, key length; with type T and key length 128 set, the output is
		// {;_security_type:T;_security_keylength:128}.
		if (_security_flag != null){
			buf.append(";_security_flag:" + _security_flag);
		}
		if (_security_type != null){
			buf.append(";_security_type:" + _security_type);
		}
		if (_security_word != null){
			buf.append(";_security_word:" + _security_word);
		}
		if (_security_keylength != null){
			buf.append(";_security_keylength:" + _security_keylength);
		}
		buf.append("}");

		return buf.toString();

	}

	public String get_security_flag() {
		return _security_flag;
	}

	public void set_security_flag(String _security_flag) {
		this._security_flag = _security_flag;
	}

	public String get_security_type() {
		return _security_type;
	}

	public void set_security_type(String _security_type) {
		this._security_type = _security_type;
	}

	public String get_security_word() {
		return _security_word;
	}

	public void set_security_word(String _security_word) {
		this._security_word = _security_word;
	}

	public String get_security_keylength() {
		return _security_keylength;
	}

	/**
	 * Key length is kept as text, so 128 and 0128 are distinct values and no range is enforced.
	 */
	public void set_security_keylength(String _security_keylength) {
		this._security_keylength = _security_keylength;
	}

}
