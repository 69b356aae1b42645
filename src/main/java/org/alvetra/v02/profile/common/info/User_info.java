package org.alvetra.v02.profile.common.info;

/**
 * 利用者情報
 */
public class User_info {
	/** 利用者氏名 */
	private String _user_name;

	/** 利用者年齢 */
	private String _user_age;

	/** 利用者性別 */
	private String _user_sex;

	/** 利用者住所 */
	private String _user_address;

	/** 利用者電話番号 */
	private String _user_tel;

	/** 利用者fax番号 */
	private String _user_fax;

	/** 利用者メールアドレス */
	private String _user_mail;

	/** 利用者職業 */
	private String _user_job;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		
		if (null != _user_name) {
			buf.append(";_user_name:" + _user_name);
		}
		
		if (null != _user_age) {
			buf.append(";_user_age:" + _user_age);
		}
		
		if (null != _user_sex) {
			buf.append(";_user_sex:" + _user_sex);
		}
		
		if (null != _user_address) {
			buf.append(";_user_address:" + _user_address);
		}
		
		if (null != _user_tel) {
			buf.append(";_user_tel:" + _user_tel);
		}
		
		if (null != _user_fax) {
			buf.append(";_user_fax:" + _user_fax);
		}
		
		if (null != _user_mail) {
			buf.append(";_user_mail:" + _user_mail);
		}
		
		if (null != _user_job) {
			buf.append(";_user_job:" + _user_job);
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _user_nameを取得する．
	 *
	 * @return _user_name
	 */
	public String get_user_name() {
		return _user_name;
	}

	/**
	 * _user_nameを設定する．
	 *
	 * @param _user_name _user_name
	 */
	public void set_user_name(final String _user_name) {
		this._user_name = _user_name;
	}

	/**
	 * _user_ageを取得する．
	 *
	 * @return _user_age
	 */
	public String get_user_age() {
		return _user_age;
	}

	/**
	 * _user_ageを設定する．
	 *
	 * @param _user_age _user_age
	 */
	public void set_user_age(final String _user_age) {
		this._user_age = _user_age;
	}

	/**
	 * _user_sexを取得する．
	 *
	 * @return _user_sex
	 */
	public String get_user_sex() {
		return _user_sex;
	}

	/**
	 * _user_sexを設定する．
	 *
	 * @param _user_sex _user_sex
	 */
	public void set_user_sex(final String _user_sex) {
		this._user_sex = _user_sex;
	}

	/**
	 * _user_addressを取得する．
	 *
	 * @return _user_address
	 */
	public String get_user_address() {
		return _user_address;
	}

	/**
	 * _user_addressを設定する．
	 *
	 * @param _user_address _user_address
	 */
	public void set_user_address(final String _user_address) {
		this._user_address = _user_address;
	}

	/**
	 * _user_telを取得する．
	 *
	 * @return _user_tel
	 */
	public String get_user_tel() {
		return _user_tel;
	}

	/**
	 * _user_telを設定する．
	 *
	 * @param _user_tel _user_tel
	 */
	public void set_user_tel(final String _user_tel) {
		this._user_tel = _user_tel;
	}

	/**
	 * _user_faxを取得する．
	 *
	 * @return _user_fax
	 */
	public String get_user_fax() {
		return _user_fax;
	}

	/**
	 * _user_faxを設定する．
	 *
	 * @param _user_fax _user_fax
	 */
	public void set_user_fax(final String _user_fax) {
		this._user_fax = _user_fax;
	}

	/**
	 * _user_mailを取得する．
	 *
	 * @return _user_mail
	 */
	public String get_user_mail() {
		return _user_mail;
	}

	/**
	 * _user_mailを設定する．
	 *
	 * @param _user_mail _user_mail
	 */
	public void set_user_mail(final String _user_mail) {
		this._user_mail = _user_mail;
	}

	/**
	 * _user_jobを取得する．
	 *
	 * @return _user_job
	 */
	public String get_user_job() {
		return _user_job;
	}

	/**
	 * _user_jobを設定する．
	 *
	 * @param _user_job _user_job
	 */
	public void set_user_job(final String _user_job) {
		this._user_job = _user_job;
	}

}
