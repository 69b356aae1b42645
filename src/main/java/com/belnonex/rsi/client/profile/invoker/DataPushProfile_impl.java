/*
 * Sends each data push profile operation as a request message through the inherited client proxy,
 * and returns the Ret_value parsed from the reply. Every operation follows one pattern: build an
 * RSiElementUtil for the profile namespace and operation name, add conv_id and any other
 * parameters, send, then wrap the reply contents in a second RSiElementUtil to read the result.
 * Only InnerException is caught, logged and rethrown wrapped in RSiException; other exceptions
 * pass through untouched. The factory hands out an instance only after it has called
 * setConnectionInfo and then setClientProxy with its shared proxy.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IData_push_profile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * データプッシュプロファイル(IN)実装クラス
 */
public class DataPushProfile_impl extends AbstractProfile implements
		IData_push_profile {
	private static Log _logger = LogFactory.getLog(DataPushProfile_impl.class);
	private ConnectionInfo _connectioninfo;

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(ConnectionInfo)
	 */
	@Override
	public void setConnectionInfo(ConnectionInfo connectioninfo) {
		// The factory calls this right after reflective instantiation, before setClientProxy.
		_connectioninfo  = connectioninfo;
	}
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IData_push_profile#start_profile(long)
	 */
	public Ret_value start_profile(long conv_id) throws RSiException {
		_logger.debug("--- DataPushProfile_impl.start_profile start ---");
		// Only InnerException is handled below, so runtime exceptions from building or sending
		// reach the caller as they are.
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Data_push_profile",
					"start_profile");
			// conv_id travels as its decimal string, so 42 becomes "42" and -7 becomes "-7".
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			// The reply is read through a fresh RSiElementUtil built from the returned contents;
			// the request util is not reused for it.
			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error("DataPushProfile_impl.start_profile InnerException Error! : "
					+ e.getMessage());
			// Callers see only RSiException, whose constructor receives the InnerException.
			throw new RSiException(e);
		} finally {
			// This runs on success and on failure, so each start debug line is paired with an end
			// line.
			_logger.debug("--- DataPushProfile_impl.start_profile end ---");
		}
	}

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IData_push_profile#end_profile(long)
	 */
	public Ret_value end_profile(long conv_id) throws RSiException {
		_logger.debug("--- DataPushProfile_impl.end_profile start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Data_push_profile",
					"end_profile");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error("DataPushProfile_impl.end_profile InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- DataPushProfile_impl.end_profile end ---");
		}
	}

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IData_push_profile#get_permission(long, String, String)
	 */
	public Ret_value get_permission(long conv_id,String account,String password) throws RSiException{
		_logger.debug("--- DataPushProfile_impl.get_permission start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Data_push_profile",
					"get_permission");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));
			// account and password are set with no null check, unlike the optional fields of
			// push_data.
			util.setOperationParam("account", account);
			util.setOperationParam("password", password);
			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- DataPushProfile_impl.get_permission end ---");
		}
		
	}
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IData_push_profile#push_data(long, String, AttachedFiles)
	 */
	public Ret_value push_data(long conv_id,String metadatas,AttachedFiles attached_files) throws RSiException{
		_logger.debug("--- DataPushProfile_impl.push_data start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Data_push_profile",
					"push_data");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			// A null metadatas is left out of the request instead of being added as a parameter.
			if (metadatas != null) {
				util.setOperationParam("metadatas", metadatas);
			}
			if (attached_files != null) {
				// The attachments go through the single-argument overload, which takes the whole
				// AttachedFiles instead of a name and a string value.
				util.setOperationParam(attached_files);
			}

			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- DataPushProfile_impl.push_data end ---");
		}
	}
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IData_push_profile#push_data(long, String, AttachedFiles, IAsyncCallBack)
	 */
	public Ret_value push_data(long conv_id,String metadatas,AttachedFiles attached_files,IAsyncCallBack callback) throws RSiException{
		// This logs the same start and end text as the synchronous overload, so the debug log does
		// not tell the two apart.
		_logger.debug("--- DataPushProfile_impl.push_data start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Data_push_profile",
					"push_data");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			if (metadatas != null) {
				util.setOperationParam("metadatas", metadatas);
			}
			if (attached_files != null) {
				util.setOperationParam(attached_files);
			}
			// The request is built exactly as in the synchronous push_data, and only the send
			// differs. The callback goes to sendAsyncAndDistributeMessage, and the contents it
			// returns are parsed the same way for the Ret_value.
			MessageContents resContents = _proxy
			.sendAsyncAndDistributeMessage(util.getMessageContents(),callback);
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- DataPushProfile_impl.push_data end ---");
		}
	}
}
