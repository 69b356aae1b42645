package org.alvetra.v02.profile.common.task;

/**
 * イベントテーブル
 */
public class Event {
	/** イベントID */
	private long _event_id = -1;

	/** イベント名 */
	private String _event_name = null;

	/** イベント詳細 */
	private String _event_detail = null;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append(";_event_id:" + _event_id);
		
		if (null != _event_name) {
			buf.append(";_event_name:" + _event_name);
		}
		
		if (null != _event_detail) {
			buf.append(";_event_detail:" + _event_detail);
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _event_idを取得する．
	 *
	 * @return _event_id
	 */
	public long get_event_id() {
		return _event_id;
	}

	/**
	 * _event_idを設定する．
	 *
	 * @param _event_id _event_id
	 */
	public void set_event_id(final long _event_id) {
		this._event_id = _event_id;
	}

	/**
	 * _event_nameを取得する．
	 *
	 * @return _event_name
	 */
	public String get_event_name() {
		return _event_name;
	}

	/**
	 * _event_nameを設定する．
	 *
	 * @param _event_name _event_name
	 */
	public void set_event_name(final String _event_name) {
		this._event_name = _event_name;
	}

	/**
	 * _event_detailを取得する．
	 *
	 * @return _event_detail
	 */
	public String get_event_detail() {
		return _event_detail;
	}

	/**
	 * _event_detailを設定する．
	 *
	 * @param _event_detail _event_detail
	 */
	public void set_event_detail(final String _event_detail) {
		this._event_detail = _event_detail;
	}

}
