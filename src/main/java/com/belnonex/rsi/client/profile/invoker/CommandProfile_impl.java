/*
 * Client side of the Command_profile operations start_profile and end_profile. Each builds a
 * request in the Command_profile namespace with conv_id as its only parameter and sends it
 * synchronously through the inherited _proxy. That proxy must be set beforehand. The reply is
 * parsed into a Ret_value, and InnerException is logged and rethrown as RSiException.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.ICommand_profile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * コマンドプロファイル.
 * コマンドプロファイル機能（start_profile、end_profile）を提供します。
 *
 */
public class CommandProfile_impl extends AbstractProfile implements ICommand_profile {

	/* ログ出力インスタンス */
	private static Log _logger = LogFactory.getLog( CommandProfile_impl.class );
	
	/* コネクション情報 */
	private ConnectionInfo _connectioninfo;
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(org.alvetra.v02.util.ConnectionInfo)
	 */
    public void setConnectionInfo(ConnectionInfo connectioninfo) {
        // Overrides the base no-op and keeps the value in _connectioninfo.
        this._connectioninfo = connectioninfo;
    }

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.ICommand_profile#end_profile(long)
	 */
    public Ret_value end_profile(long conv_id) throws RSiException {
		
		_logger.debug( "--- CommandProfile_impl.end_profile start ---" );
		try {
			RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Command_profile", "end_profile" );
			// conv_id is converted to its decimal string, so a value of 7 goes out as "7".
			util.setOperationParam( "conv_id", Long.toString(conv_id));
			MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
			RSiElementUtil utilRet = new RSiElementUtil( resContents );
			return utilRet.getRet_value();
		} catch (InnerException e) {
            // Only the message text is logged on this path, while start_profile logs the whole
            // exception.
            _logger.error( "CommandProfile_impl.end_profile InnerException Error! : " + e.getMessage() );
            throw new RSiException(e);
		} finally {
			_logger.debug( "--- CommandProfile_impl.end_profile end ---" );
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.ICommand_profile#start_profile(long)
	 */
    public Ret_value start_profile(long conv_id) throws RSiException {
		
		_logger.debug( "--- CommandProfile_impl.start_profile start ---" );
		try {
			// Same request shape as end_profile; only the operation name differs.
			RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Command_profile", "start_profile" );
			util.setOperationParam( "conv_id", Long.toString(conv_id));
			MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
			RSiElementUtil utilRet = new RSiElementUtil( resContents );
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error( e );
			throw new RSiException(e);
		} finally {
			_logger.debug( "--- CommandProfile_impl.start_profile end ---" );
		}
	}
}
