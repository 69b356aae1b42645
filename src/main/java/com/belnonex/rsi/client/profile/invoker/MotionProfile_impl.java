/*
 * Implements start_profile and end_profile of the motion profile. Each builds a request for its
 * operation with conv_id, sends it synchronously through the inherited client proxy and returns
 * the Ret_value parsed from the reply. InnerException is logged and rethrown as RSiException, and
 * any other exception passes through.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IMotion_profile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * モーションプロファイル(IN)実装クラス
 * 
 */
public class MotionProfile_impl extends AbstractProfile implements IMotion_profile {
	private static Log _logger = LogFactory.getLog(MotionProfile_impl.class);
	private ConnectionInfo _connectioninfo;

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(ConnectionInfo)
	 */
	@Override
	public void setConnectionInfo(final ConnectionInfo connectioninfo) {
		// The factory calls this before setClientProxy on each new instance.
		_connectioninfo = connectioninfo;
	}

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMotion_profile#end_profile(long)
	 */
	public Ret_value end_profile(final long conv_id) throws RSiException {
		_logger.debug("--- MotionProfile_impl.end_profile start ---");
		try {
			final RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Motion_profile",
						"end_profile");
			// A zero or negative conv_id is not rejected here and is sent as its decimal string,
			// for example "-3".
			util.setOperationParam("conv_id", Long.toString(conv_id));

			final MessageContents resContents = _proxy.sendSyncMessage(util.getMessageContents());
			final RSiElementUtil utilRet = new RSiElementUtil(resContents);
			return utilRet.getRet_value();
		} catch (final InnerException e) {
			_logger.error("MotionProfile_impl.end_profile InnerException Error! : " + e.getMessage());
			// Callers see only RSiException, whose constructor receives the InnerException.
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.end_profile end ---");
		}
	}

	/**
	 * (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMotion_profile#start_profile(long)
	 */
	public Ret_value start_profile(final long conv_id) throws RSiException {
		_logger.debug("--- MotionProfile_impl.start_profile start ---");
		try {
			final RSiElementUtil util = new RSiElementUtil("http://www.alvetra.org/schemas/V02/Motion_profile",
						"start_profile");
			util.setOperationParam("conv_id", Long.toString(conv_id));

			final MessageContents resContents = _proxy.sendSyncMessage(util.getMessageContents());
			final RSiElementUtil utilRet = new RSiElementUtil(resContents);
			// The Ret_value comes straight from the reply, and nothing here inspects it before it
			// is returned.
			return utilRet.getRet_value();
		} catch (final InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.start_profile end ---");
		}
	}
}
