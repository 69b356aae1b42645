package org.alvetra.v02.profile.common.task;

/**
 * インストール済サービスの動作状態
 */
public class Service_state {
	/** スケジュールID */
	private long _schedule_id = -1;

	/** サービスID */
	private long _service_id = -1;

	/** サービスの状態 */
	private String _service_state = null;

	/** サービス詳細状態 */
	private String _service_detail = null;

	/** タスク名 */
	private String _task_name = null;

	/** タスクの状態 */
	private String _task_state = null;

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
		buf.append(";_service_id:" + _service_id);
		
		if (null != _service_state) {
			buf.append(";_service_state:" + _service_state);
		}
		
		if (null != _service_detail) {
			buf.append(";_service_detail:" + _service_detail);
		}
		
		if (null != _task_name) {
			buf.append(";_task_name:" + _task_name);
		}
		
		if (null != _task_state) {
			buf.append(";_task_state:" + _task_state);
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * スケジュールIDを取得する．
	 *
	 * @return スケジュールID
	 */
	public long get_schedule_id() {
		return _schedule_id;
	}

	/**
	 * スケジュールIDを設定する．
	 *
	 * @param schedule_id スケジュールID
	 */
	public void set_schedule_id(final long schedule_id) {
		this._schedule_id = schedule_id;
	}

	/**
	 * サービスIDを取得する．
	 *
	 * @return サービスID
	 */
	public long get_service_id() {
		return _service_id;
	}

	/**
	 * サービスIDを設定する．
	 *
	 * @param service_id サービスID
	 */
	public void set_service_id(final long service_id) {
		this._service_id = service_id;
	}

	/**
	 * サービスの状態を取得する．
	 *
	 * @return サービスの状態
	 */
	public String get_service_state() {
		return _service_state;
	}

	/**
	 * サービスの状態を設定する．
	 *
	 * @param service_state サービスの状態
	 */
	public void set_service_state(final String service_state) {
		this._service_state = service_state;
	}

	/**
	 * サービス詳細状態を取得する．
	 *
	 * @return サービス詳細状態
	 */
	public String get_service_detail() {
		return _service_detail;
	}

	/**
	 * サービス詳細状態を設定する．
	 *
	 * @param service_detail サービス詳細状態
	 */
	public void set_service_detail(final String service_detail) {
		this._service_detail = service_detail;
	}

	/**
	 * タスク名を取得する．
	 *
	 * @return タスク名
	 */
	public String get_task_name() {
		return _task_name;
	}

	/**
	 * タスク名を設定する．
	 *
	 * @param task_name タスク名
	 */
	public void set_task_name(final String task_name) {
		this._task_name = task_name;
	}

	/**
	 * タスクの状態を取得する．
	 *
	 * @return タスクの状態
	 */
	public String get_task_state() {
		return _task_state;
	}

	/**
	 * タスクの状態を設定する．
	 *
	 * @param task_state タスクの状態
	 */
	public void set_task_state(final String task_state) {
		this._task_state = task_state;
	}

}
