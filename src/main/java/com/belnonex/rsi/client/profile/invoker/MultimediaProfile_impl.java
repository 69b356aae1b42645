/*
 * Client-side calls for the multimedia profile. Each call builds a request in the
 * Multimedia_profile schema namespace that carries the conversation id, sends it synchronously
 * through the inherited _proxy, and reads the common return value from the reply. start_profile
 * and end_profile differ only in the operation name and in how a failure is logged. An
 * InnerException is wrapped in RSiException, so callers see only the checked exception the
 * interface declares.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IMultimedia_profile;
import org.alvetra.v02.util.ConnectionInfo;

public class MultimediaProfile_impl extends AbstractProfile implements IMultimedia_profile {

	/**
	 * ログクラス
	 */
	private static Log _logger = LogFactory.getLog(MultimediaProfile_impl.class);

	/**
	 * コネクション情報
	 */
	private ConnectionInfo _connectioninfo;

	/**
	 * コネクション情報を設定。
	 *
	 * @param connectioninfo コネクション情報
	 */
	@Override
	public void setConnectionInfo(ConnectionInfo connectioninfo) {
		// コネクション情報設定
		this._connectioninfo = connectioninfo;
	}

	/**
	 * MultimediaProfile通信を終了。
	 *
	 * @param conv_id 会話ID
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value end_profile(long conv_id) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.end_profile start ---");

		try {
			// The namespace and operation name together select the remote operation, so a typo
			// here reaches the wrong operation or none at all.
			RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Multimedia_profile", "end_profile");

			// The long id is written as its decimal text, so 42 is sent as "42".
			util.setOperationParam("conv_id", Long.toString(conv_id));

			// メッセージ送信
			MessageContents resContents = _proxy.sendSyncMessage(util.getMessageContents());

			// レスポンスメッセージ取得
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			// A second RSiElementUtil wraps the reply, so the Ret_value is read from the response
			// document, not from the request.
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.end_profile InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			// Runs on success and on failure, so each start log line gets a matching end line.
			_logger.debug("--- MultimediaProfile_impl.end_profile end ---");
		}
	}

	/**
	 * MultimediaProfile通信を開始。
	 *
	 * @param conv_id 会話ID
	 *
	 * @return 共通戻り値
	 *
	 * @exception RSiException RSI例外
	 */
	public Ret_value start_profile(long conv_id) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.start_profile start ---");

		try {
			RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Multimedia_profile", "start_profile");

			util.setOperationParam("conv_id", Long.toString(conv_id));

			// メッセージ送信
			MessageContents resContents = _proxy.sendSyncMessage(util.getMessageContents());

			// レスポンスメッセージ取得
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.start_profile end ---");
		}
	}

}
