/*
 * Implements the motion pattern profile's start_profile and end_profile. Each sends a synchronous
 * request carrying conv_id through the inherited client proxy and returns the Ret_value read from
 * the reply. Only InnerException is caught; it is logged and rethrown as RSiException, and the
 * finally block writes the debug end line on every path.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IMotionPattern_profile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * モーションパタンプロファイル(IN)実装クラス
 *
 */
public class MotionPatternProfile_impl extends AbstractProfile implements
		IMotionPattern_profile {
	private static Log _logger = LogFactory.getLog(MotionPatternProfile_impl.class);
	private ConnectionInfo _connectioninfo;
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(ConnectionInfo)
	 */
	@Override
	public void setConnectionInfo(ConnectionInfo connectioninfo) {
		// The factory sets this immediately after reflective creation, before the proxy is
		// attached.
		_connectioninfo  = connectioninfo;
	}
	
	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMotionPattern_profile#end_profile(long)
	 */
	public Ret_value end_profile(long conv_id) throws RSiException {
		_logger.debug("--- MotionPatternProfile_impl.end_profile start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Motion_pattern_profile",
					"end_profile");
			// conv_id is converted with Long.toString, so 7 is sent as "7".
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			// The reply contents are parsed by a separate RSiElementUtil; the request util is not
			// reused.
			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error("MotionPatternProfile_impl.end_profile InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionPatternProfile_impl.end_profile end ---");
		}
	}

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMotionPattern_profile#start_profile(long)
	 */
	public Ret_value start_profile(long conv_id) throws RSiException {
		_logger.debug("--- MotionPatternProfile_impl.start_profile start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(
					"http://www.alvetra.org/schemas/V02/Motion_pattern_profile",
					"start_profile");
			util.setOperationParam("conv_id", Long
					.toString(conv_id));

			MessageContents resContents = _proxy
					.sendSyncMessage(util.getMessageContents());
			RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			// This logs the exception object, whereas end_profile logs a prefixed message string;
			// both rethrow the same way.
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionPatternProfile_impl.start_profile end ---");
		}
	}
}
