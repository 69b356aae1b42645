package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <h3>Robot_control_profile（ロボット制御プロファイル）</h3>
 */
public interface IRobot_control_profile extends IProfile {
	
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
	 
}
