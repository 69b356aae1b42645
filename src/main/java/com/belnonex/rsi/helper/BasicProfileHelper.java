/*
 * Exposes the conversation id and challenge string of a wrapped Ret_value's detail info through
 * getters and setters. Getters read through get_detail_info(). Each setter builds a new
 * Detail_info holding only its one value and passes it to set_detail_info, rather than editing the
 * Detail_info already attached.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * サービス定義の共通項目(conv_id, challenge)のヘルパークラスです。
 */
public class BasicProfileHelper extends ProfileHelper {
	public BasicProfileHelper(Ret_value ret){
		super(ret);
	}

	/**
	 * コンバセーションIDを取得する。
	 *
	 * @return long コンバセーションID
	 */
	public long getConv_id() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_conv_id();
	}

	/**
	 * コンバセーションIDを設定する。
	 *
	 * @param conv_id コンバセーションID
	 */
	public void setConv_id(long conv_id) {
		Detail_info details = new Detail_info();
		details.set_conv_id(conv_id);
		_ret_value.set_detail_info(details);
	}

	/**
	 * メッセージハッシュを取得する。
	 *
	 * @return String メッセージハッシュ
	 */
	public String getChallenge() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_challenge();
	}

	/**
	 * メッセージハッシュを設定する。
	 *
	 * @param hash メッセージハッシュ
	 */
	public void setChallenge(String hash) {
		// The hash goes onto this new Detail_info alone; any other field keeps whatever the
		// Detail_info constructor gives it.
		Detail_info details = new Detail_info();
		details.set_challenge(hash);
		_ret_value.set_detail_info(details);
	}
}
