package org.alvetra.v02.profile.common.info;

/**
 * WSR情報
 */
public class WSR_info {
	/** WSRフラグ (true|false) */
	private String _WSR_flag;

	/** WSR名 */
	private String _WSR_name;

	/** WSRバージョン */
	private String _WSR_version;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		
		if (null != _WSR_flag) {
			buf.append(";_WSR_flag:" + _WSR_flag);
		}
		
		if (null != _WSR_name) {
			buf.append(";_WSR_name:" + _WSR_name);
		}
		
		if (null != _WSR_version) {
			buf.append(";_WSR_version:" + _WSR_version);
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _WSR_flagを取得する．
	 *
	 * @return _WSR_flag
	 */
	public String get_WSR_flag() {
		return _WSR_flag;
	}

	/**
	 * _WSR_flagを設定する．
	 *
	 * @param _WSR_flag _WSR_flag
	 */
	public void set_WSR_flag(final String _WSR_flag) {
		this._WSR_flag = _WSR_flag;
	}

	/**
	 * _WSR_nameを取得する．
	 *
	 * @return _WSR_name
	 */
	public String get_WSR_name() {
		return _WSR_name;
	}

	/**
	 * _WSR_nameを設定する．
	 *
	 * @param _WSR_name _WSR_name
	 */
	public void set_WSR_name(final String _WSR_name) {
		this._WSR_name = _WSR_name;
	}

	/**
	 * _WSR_versionを取得する．
	 *
	 * @return _WSR_version
	 */
	public String get_WSR_version() {
		return _WSR_version;
	}

	/**
	 * _WSR_versionを設定する．
	 *
	 * @param _WSR_version _WSR_version
	 */
	public void set_WSR_version(final String _WSR_version) {
		this._WSR_version = _WSR_version;
	}

}
