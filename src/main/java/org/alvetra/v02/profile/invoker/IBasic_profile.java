package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <h3>Basic_profile（基本プロファイル）</h3>
 */
public interface IBasic_profile extends IProfile {
	
	/**
	 * @param username ユーザ名
	 * @param password パスワード
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
    Ret_value open(String username, String password) 
    	                             throws RSiException;

	/**
	 * @param successor Service Profile
	 * @param profile_feature_set 承認要求する機能セット
	 * @return Ret_value 返り値オブジェクト
	 * @throws RSiException 各種エラー
	 */
	Ret_value open(AttachedFiles successor, String[] profile_feature_set) throws RSiException;
    
    /**
     * @param session_id セッションID
     * @return Ret_value 返り値オブジェクト
     * @throws RSiException 各種エラー
     */
    Ret_value close(long session_id)
							 throws RSiException;
}
