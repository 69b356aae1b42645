/*
 * Carries three optional strings, each null until its setter runs, and toString lists only those
 * that are set.
 */
package org.alvetra.v02.profile.common.command;

public class Exec_detail {

	private String _procedure_id = null;
	private String _exec_id = null;
	private String _result = null;

	public String toString(){

		StringBuffer buf = new StringBuffer();

		buf.append("{");
		// Each non-null field adds a leading semicolon, so procedure id P1 and result ok print as
		// {;_procedure_id:P1;_result:ok}, and an all-null object prints {}.
		if (_procedure_id != null){
			buf.append(";_procedure_id:" + _procedure_id);
		}
		if (_exec_id != null){
			buf.append(";_exec_id:" + _exec_id);
		}
		if (_result != null){
			buf.append(";_result:" + _result);
		}
		buf.append("}");

		return buf.toString();

	}

	public Exec_detail(){
	}

	public String get_procedure_id() {
		return _procedure_id;
	}

	public void set_procedure_id(String _procedure_id) {
		this._procedure_id = _procedure_id;
	}

	public String get_exec_id() {
		return _exec_id;
	}

	public void set_exec_id(String _exec_id) {
		this._exec_id = _exec_id;
	}

	public String get_result() {
		return _result;
	}

	public void set_result(String _result) {
		this._result = _result;
	}
}
