package org.alvetra.v02.profile.common.task;

/**
 * サービステーブル
 */
public class Service {

	/** サービスID */
	private long _service_id;

	/** サービス名 */
	private String _name;

	/** サービス詳細 */
	private String _detail;

	/** span */
	private String _span;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		buf.append(";_service_id:" + _service_id);
		
		if (null != _name) {
			buf.append(";_name:" + _name);
		}
		
		if (null != _detail) {
			buf.append(";_detail:" + _detail);
		}
		
		if (null != _span) {
			buf.append(";_span:" + _span);
		}
		
		buf.append("}");

		return buf.toString();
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
	 * @param id _service_id
	 */
	public void set_service_id(final long id) {
		this._service_id = id;
	}

	/**
	 * _nameを取得する．
	 *
	 * @return _name
	 */
	public String get_name() {
		return _name;
	}

	/**
	 * _nameを設定する．
	 *
	 * @param _name _name
	 */
	public void set_name(final String _name) {
		this._name = _name;
	}

	/**
	 * _detailを取得する．
	 *
	 * @return _detail
	 */
	public String get_detail() {
		return _detail;
	}

	/**
	 * _detailを設定する．
	 *
	 * @param _detail _detail
	 */
	public void set_detail(final String _detail) {
		this._detail = _detail;
	}

	/**
	 * _spanを取得する．
	 *
	 * @return _span
	 */
	public String get_span() {
		return _span;
	}

	/**
	 * _spanを設定する．
	 *
	 * @param _span _span
	 */
	public void set_span(final String _span) {
		this._span = _span;
	}

}
