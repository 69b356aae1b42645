package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;

/**
 * <h3>Task_profile（タスクプロファイル）</h3>
 */
public interface ITask_profile extends IRobot_control_profile {
	
	/**
	 * @param session_id セッションID
	 * @param strUserClaim ユーザ識別子
	 * @param strUseService サービス識別子
	 * @param params スケジュール（Schedule）情報
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value sync_schedule(	long session_id, 
     							String strUserClaim, 
     							String strUseService, 
      							Schedule[] params 
 						      ) throws RSiException;
	
	/**
	 * @param session_id セッションID
	 * @param strUserClaim ユーザ識別子
	 * @param strUseService サービス識別子
	 * @param params スケジュール（Schedule）情報
	 * @param call_back コールバック
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value sync_schedule(	long session_id, 
      							String strUserClaim, 
      							String strUseService, 
      							Schedule[] params,
      							IAsyncCallBack call_back 
				        	 )	throws RSiException;

	/**
	 * @param session_id セッションID
	 * @param scenario_dataset 実行コンテンツ情報
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value sync_service(	long session_id,
							Service_hash scenario_dataset) throws RSiException;
	
	/**
	 * @param session_id セッションID
	 * @param scenario_dataset 実行コンテンツ情報
	 * @param call_back コールバック
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value sync_service(	long session_id,
    						Service_hash scenario_dataset,
    						IAsyncCallBack call_back ) 
							throws RSiException;
	
	/**
	 * @param session_id セッションID
	 * @param robot_state ロボットのステータス状態値
	 * @throws RSiException 各種エラー
	 */
	void notify_robot_state(long session_id, Robot_state robot_state) throws RSiException;
	 
}
