package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <h3>Service_profile（サービスプロファイル）インタフェース</h3>
 */
public interface IService_profile extends IProfile {
	
	/**
	 * @param session_id セッションID
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value start_profile(long session_id) throws RSiException;
	
	/**
	 * @param session_id セッションID
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value end_profile(long session_id)
								 throws RSiException;
	
	/**
	 * @param session_id セッションID
	 * @param unique_id アクセス許可文字列
	 * @param op_code オプションコード
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value get_permission(long session_id, String unique_id, String op_code)
								 throws RSiException;
}
