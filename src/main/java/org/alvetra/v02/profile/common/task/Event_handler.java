package org.alvetra.v02.profile.common.task;

/**
 * イベント用テーブル
 */
public class Event_handler {
	/** ハンドラID */
	private long _handler_id = -1;

	/** オペレーション区分 (1:NORMAL 2:INTERRUPT 3:DELETE) */
	private int	_operation = -1;

	/** イベントID */
	private long _event_id = -1;

	/** サービスID */
	private long _service_id = -1;

	/** 優先度 (高い方が優先) */
	private int _priority = -1;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append(";_handler_id:" + _handler_id);
		buf.append(";_operation:" + _operation);
		buf.append(";_event_id:" + _event_id);
		buf.append(";_service_id:" + _service_id);
		buf.append(";_priority:" + _priority);
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _handler_idを取得する．
	 *
	 * @return _handler_id
	 */
	public long get_handler_id() {
		return _handler_id;
	}

	/**
	 * _handler_idを設定する．
	 *
	 * @param _handler_id _handler_id
	 */
	public void set_handler_id(final long _handler_id) {
		this._handler_id = _handler_id;
	}

	/**
	 * _operationを取得する．
	 *
	 * @return _operation
	 */
	public int get_operation() {
		return _operation;
	}

	/**
	 * _operationを設定する．
	 *
	 * @param _operation _operation
	 */
	public void set_operation(final int _operation) {
		this._operation = _operation;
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
