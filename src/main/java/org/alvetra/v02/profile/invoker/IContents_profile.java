package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <h3>Contents_profile（コンテンツプロファイル）</h3>
 */
public interface IContents_profile extends IService_profile {
	
	/**
	 * @param session_id セッションID
	 * @param name コンテンツ名
	 * @param count 件数
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value get_contents(long session_id, String name, int count) throws RSiException;
	
	/**
	 * @param session_id セッションID
	 * @param name コンテンツ名
	 * @param count 件数
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value get_requirement_term_list(long session_id, String name, int count) throws RSiException;

	/**
	 * @param session_id セッションID
	 * @param name コンテンツ名
	 * @param start 開始オフセット
	 * @param count 件数
	 * @param callback 非同期処理のためのコールバック
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value distribute_contents(long session_id, String name, int start, int count, IAsyncCallBack callback) throws RSiException;

	/**
	 * @param session_id セッションID
	 * @param scenario_id シナリオID
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value stop_distribute_contents(long session_id, long scenario_id) throws RSiException;
}
