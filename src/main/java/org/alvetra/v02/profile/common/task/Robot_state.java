package org.alvetra.v02.profile.common.task;

import java.io.Serializable;

/**
 * ロボットの状態
 */
public class Robot_state implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** ロボットの状態 (true:busy , false:free) */
	private boolean	_busy = false;

	/** サービスID */
	private long _service_id = -1;

	/** ロボットの状態 */
	private String _state = null;

	/** ロボットの状態詳細 */
	private String _detail = null;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append(";_busy:" + _busy);
		buf.append(";_service_id:" + _service_id);
		
		if (null != _state) {
			buf.append(";_state:" + _state);
		}
		
		if (null != _detail) {
			buf.append(";_detail:" + _detail);
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * ロボットの状態を取得する．
	 *
	 * @return busy
	 */
	public boolean is_busy() {
		return _busy;
	}

	/**
	 * ロボットの状態を設定する．
	 *
	 * @param busy busy
	 */
	public void set_busy(final boolean busy) {
		this._busy = busy;
	}

	/**
	 * サービスIDを取得する．
	 *
	 * @return service_id
	 */
	public long get_service_id() {
		return _service_id;
	}

	/**
	 * サービスIDを設定する．
	 *
	 * @param id service_id
	 */
	public void set_service_id(final long id) {
		this._service_id = id;
	}

	/**
	 * ロボットの状態を取得する．
	 *
	 * @return state
	 */
	public String get_state() {
		return _state;
	}

	/**
	 * ロボットの状態を設定する．
	 *
	 * @param state state
	 */
	public void set_state(final String state) {
		this._state = state;
	}

	/**
	 * ロボットの状態詳細を取得する．
	 *
	 * @return detail
	 */
	public String get_detail() {
		return _detail;
	}

	/**
	 * ロボットの状態詳細を設定する．
	 *
	 * @param detail detail
	 */
	public void set_detail(final String detail) {
		this._detail = detail;
	}

}
