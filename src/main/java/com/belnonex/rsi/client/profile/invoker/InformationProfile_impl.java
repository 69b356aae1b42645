/*
 * Implements the information profile operations by building request messages and handing them to
 * the inherited client proxy. start_profile and end_profile send synchronously and return the
 * Ret_value parsed from the reply, while notify_state sends a notify message and returns nothing.
 * Before notify_state builds its message, notify_state_param checks every capture time in the
 * attachments, so an invalid time stops the call before anything is sent.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IInformation_profile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * 情報プロファイル(IN)実装クラス
 *
 */
public class InformationProfile_impl extends AbstractProfile implements
		IInformation_profile {
	private static Log _logger = LogFactory.getLog(InformationProfile_impl.class);
	private ConnectionInfo _connectioninfo;
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(ConnectionInfo)
	 */
	@Override
	public void setConnectionInfo(ConnectionInfo connectioninfo) {
		_connectioninfo  = connectioninfo;
	}
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IInformation_profile#end_profile(long)
	 */
	public Ret_value end_profile(long conv_id) throws RSiException {
		_logger.debug("--- InformationProfile_impl.end_profile start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Information_profile",
					"end_profile");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error("InformationProfile_impl.end_profile InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- InformationProfile_impl.end_profile end ---");
		}
	}

	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IInformation_profile#start_profile(long)
	 */
	public Ret_value start_profile(long conv_id) throws RSiException {
		_logger.debug("--- InformationProfile_impl.start_profile start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Information_profile",
					"start_profile");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			// Unlike end_profile, this logs the exception object itself instead of a prefixed
			// message; the rethrow is the same.
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- InformationProfile_impl.start_profile end ---");
		}
	}

	/**
	 * notify_state用のMessageContentsを作成する。
	 * @param conv_id conversation_id
	 * @param state 状態
	 * @param attached_files 添付ファイル
	 * @return notify_state用のMessageContents
	 * @throws InnerException
	 */
	private MessageContents notify_state_param(long conv_id,
			String state, AttachedFiles attached_files)
			throws InnerException {
		
		// 撮影日時が正しいか判定する(MessageContentsより前にチェックする)
		if(attached_files != null){
			// A new formatter is made for each call, because SimpleDateFormat keeps mutable parse
			// state.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			// Strict parsing rejects out-of-range fields such as month 13 or minute 61 instead of
			// rolling them over. DateFormat.parse(String) does not require the whole string to be
			// consumed, so text after the seconds field is not rejected here.
			sdf.setLenient(false);
			String capture_time = attached_files.get_capture_time();
			try {
				// 撮影日時指定チェック
				if(capture_time != null && !capture_time.equals("")){
					sdf.parse(capture_time);
				}
				
				// 添付ファイルのチェック
				for (int i = 0; i < attached_files.get_file_count(); i++) {
					final AttachedFile af = attached_files.get_attached_file(i);
					capture_time = af.get_capture_time();
					if(capture_time != null && !capture_time.equals("")){
						sdf.parse(capture_time);
					}
				}
			} catch (ParseException e) {
				// IllegalArgumentException is unchecked and is not an InnerException, so it leaves
				// notify_state without being wrapped or logged there, though the finally block
				// still logs the end line.
				throw new IllegalArgumentException("capture_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
			}
		}
		
		RSiElementUtil util = new RSiElementUtil(
				"http://www.alvetra.org/schemas/V02/Information_profile",
				"notify_state");
		util.setOperationParam("conv_id", Long
				.toString(conv_id));
		util.setOperationParam("state", state);

		if (attached_files != null) {
			util.setOperationParam(attached_files);
		}
		// Nothing is sent here; notify_state passes the result straight to sendNotifyMessage.
		return util.getMessageContents();
	}

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IInformation_profile#notify_state(long, String, AttachedFiles)
	 */
	public void notify_state(long conv_id,
			String state, AttachedFiles attached_files) throws RSiException {
		_logger.debug("--- InformationProfile_impl.notify_state start ---");
		try {
			// The whole message, validation included, is built before sendNotifyMessage runs, and
			// no Ret_value is read because the method returns void.
			_proxy.sendNotifyMessage(notify_state_param(conv_id, state,
					attached_files));
		} catch (InnerException e) {
			_logger.error("InformationProfile_impl.notify_state InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- InformationProfile_impl.notify_state end ---");
		}
	}
}
