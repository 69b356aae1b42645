package com.belnonex.rsi.util;

/**
 * 
 * PartnerProfileにおけるRet_valueのresult用定数です。
 *
 */
public enum RESULT {

	/** 正常終了 */
	SUCCESS(0),

	/** 注意 */
	WARNING(1),

	/** エラー */
	ERROR(-1);

	/** 状態 */
	private long result;

	/**
	 * RESULTのコンストラクタです。
	 * @param result 固有のnumber型状態値
	 */
	private RESULT(long result) {
		this.result = result;
	}

	/**
	 * 状態値を取得します。
	 * @return result 固有のnumber型状態値
	 */
	public long getResult() {
		return this.result;
	}

}
