package org.alvetra.v02.profile.common.task;

/**
 * schedule table
 */
public class Schedule {
	/** schedule_id */
	private long _schedule_id;

	/** start_time (yyyyMM dd HHmm 4+2+2+1+2+2) */
	private String _start_time = "";

	/** end_time (yyyyMM dd HHmm) */
	private String _end_time = "";

	/** サービスID */
	private long _service_id;

	/** iterated_schedule_id */
	private long _iterated_schedule_id;

	/** 予約 (false:なし true:あり) */
	private boolean _reserved;

	/** 状態 (NEW->FIXED...) */
	private String _state = "";

	/** 優先度 (高い方が優先) */
	private int _priority;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append(";_schedule_id:" + _schedule_id);
		
		if (null != _start_time) {
			buf.append(";_start_time:" + _start_time);
		}
		
		if (null != _end_time) {
			buf.append(";_end_time:" + _end_time);
		}
		
		buf.append(";_service_id:" + _service_id);
		buf.append(";_iterated_schedule_id:" + _iterated_schedule_id);
		buf.append(";_reserved:" + _reserved);
		
		if (null != _state) {
			buf.append(";_state:" + _state);
		}
		
		buf.append(";_priority:" + _priority);
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _schedule_idを取得する．
	 *
	 * @return _schedule_id
	 */
	public long get_schedule_id() {
		return _schedule_id;
	}

	/**
	 * _schedule_idを設定する．
	 *
	 * @param _schedule_id _schedule_id
	 */
	public void set_schedule_id(final long _schedule_id) {
		this._schedule_id = _schedule_id;
	}

	/**
	 * _start_timeを取得する．
	 *
	 * @return _start_time
	 */
	public String get_start_time() {
		return _start_time;
	}

	/**
	 * _start_timeを設定する．nullの場合は空文字列とする．
	 *
	 * @param _start_time _start_time
	 */
	public void set_start_time(final String _start_time) {
		if (null == _start_time) {
			this._start_time = "";
		} else {
			this._start_time = _start_time;
		}
	}

	/**
	 * _end_timeを取得する．
	 *
	 * @return _end_time
	 */
	public String get_end_time() {
		return _end_time;
	}

	/**
	 * _end_timeを設定する．nullの場合は空文字列とする．
	 *
	 * @param _end_time _end_time
	 */
	public void set_end_time(final String _end_time) {
		if (null == _end_time) {
			this._end_time = "";
		} else {
			this._end_time = _end_time;
		}
	}

	/**
	 * _service_idを取得する．
	 *
	 * @return _service_id
	 */
	public long get_service_id() {
		return _service_id;
	}

	/**
	 * _service_idを設定する．
	 *
	 * @param _service_id _service_id
	 */
	public void set_service_id(final long _service_id) {
		this._service_id = _service_id;
	}

	/**
	 * _iterated_schedule_idを取得する．
	 *
	 * @return _iterated_schedule_id
	 */
	public long get_iterated_schedule_id() {
		return _iterated_schedule_id;
	}

	/**
	 * _iterated_schedule_idを設定する．
	 *
	 * @param _iterated_schedule_id _iterated_schedule_id
	 */
	public void set_iterated_schedule_id(final long _iterated_schedule_id) {
		this._iterated_schedule_id = _iterated_schedule_id;
	}

	/**
	 * _reservedを取得する．
	 *
	 * @return _reserved
	 */
	public boolean get_reserved() {
		return _reserved;
	}

	/**
	 * _reservedを設定する．
	 *
	 * @param _reserved _reserved
	 */
	public void set_reserved(final boolean _reserved) {
		this._reserved = _reserved;
	}

	/**
	 * _stateを取得する．
	 *
	 * @return _state
	 */
	public String get_state() {
		return _state;
	}

	/**
	 * _stateを設定する．nullの場合は空文字列とする．
	 *
	 * @param _state _state
	 */
	public void set_state(final String _state) {
		if (null == _state) {
			this._state = "";
		} else {
			this._state = _state;
		}
	}

	/**
	 * _priorityを取得する．
	 *
	 * @return _priority
	 */
	public int get_priority() {
		return _priority;
	}

	/**
	 * _priorityを設定する．
	 *
	 * @param _priority _priority
	 */
	public void set_priority(final int _priority) {
		this._priority = _priority;
	}

}
