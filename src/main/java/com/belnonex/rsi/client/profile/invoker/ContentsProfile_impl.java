/*
 * Client side of the Contents_profile operations: starting and ending the profile, getting
 * permission, fetching contents or requirement-term lists, and starting or stopping a
 * distribution. Each request is built with RSiElementUtil as an operation element holding text
 * parameters and sent through the inherited _proxy, which must be set first. All operations but
 * one block for a reply and parse it into a Ret_value. distribute_contents instead uses
 * sendAsyncAndDistributeMessage and hands the caller's callback to the proxy. Three operations
 * split building the request into a private *_param helper, and every operation wraps
 * InnerException in RSiException.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IContents_profile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * コンテンツ配信プロファイル.
 * コンテンツ配信のためのプロファイルです。
 *
 */
public class ContentsProfile_impl extends AbstractProfile implements IContents_profile {

	/* ログ出力インスタンス */
	private static Log _logger = LogFactory.getLog( ContentsProfile_impl.class );
	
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
	 * @see org.alvetra.v02.profile.invoker.IContents_profile#start_profile(long)
	 */
    public Ret_value start_profile(long conv_id) throws RSiException {
        
        _logger.debug( "--- ContentsProfile_impl.start_profile start ---" );
        try {
            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "start_profile" );
            // conv_id is the only parameter for start_profile and end_profile, sent as a decimal
            // string.
            util.setOperationParam( "conv_id", Long.toString( conv_id ) );
            MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
            RSiElementUtil utilRet = new RSiElementUtil( resContents );
            return utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error( "ContentsProfile_impl.start_profile InnerException Error! : " + e.getMessage() );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.start_profile end ---" );
        }
    }

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IContents_profile#end_profile(long)
	 */
    public Ret_value end_profile(long conv_id) throws RSiException {
        
        _logger.debug( "--- ContentsProfile_impl.end_profile start ---" );
        
        try {

            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "end_profile" );
            util.setOperationParam( "conv_id", Long.toString(conv_id));
            MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
            RSiElementUtil utilRet = new RSiElementUtil( resContents );
            return utilRet.getRet_value();

        } catch (InnerException e) {
            _logger.error( "ContentsProfile_impl.end_profile InnerException Error! : " + e.getMessage() );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.end_profile end ---" );
        }
    }

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IContents_profile#get_permission(long, java.lang.String, java.lang.String)
	 */
    public Ret_value get_permission(long conv_id, String account, String password) throws RSiException {

        _logger.debug( "--- ContentsProfile_impl.get_permission start ---" );
        
        try {

            // The request carries three parameters in this order: conv_id, account and password.
            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "get_permission" );
            util.setOperationParam( "conv_id", Long.toString(conv_id));
            util.setOperationParam( "account", account);
            util.setOperationParam( "password", password);
            
            MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
            RSiElementUtil utilRet = new RSiElementUtil( resContents );
            return utilRet.getRet_value();

        } catch (InnerException e) {
            _logger.error( e );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.get_permission end ---" );
        }
    }

	/*
	 * get_contents の送信メッセージを作成する.
	 */
    @SuppressWarnings("deprecation")
	private MessageContents get_contents_param( long conv_id, String requirement_term, int contents_num ){
        // Builds the request without sending it; the caller passes the returned MessageContents to
        // the proxy.
        RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "get_contents" );
        util.setOperationParam( "conv_id", Long.toString( conv_id ) );
        util.setOperationParam( "requirement_term", requirement_term );
    	// contents_num is sent as decimal text, so 10 becomes "10".
    	util.setOperationParam( "contents_num", Integer.toString( contents_num ) );
    	return util.getMessageContents();
    }
    public Ret_value get_contents(long conv_id, String requirement_term, int contents_num) throws RSiException {

        _logger.debug( "--- ContentsProfile_impl.get_contents start ---" );
        
        try {
        	// The request is built inside the try, but only InnerException is wrapped; any other
        	// exception from building it reaches the caller unchanged.
        	MessageContents resContents = _proxy.sendSyncMessage(get_contents_param( conv_id, requirement_term, contents_num ) );
            RSiElementUtil util = new RSiElementUtil( resContents );
            return util.getRet_value();
        } catch (InnerException e) {
            _logger.error( e );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.get_contents end ---" );
        }
    }

	/*
	 * get_requirement_term_list の送信メッセージを作成する.
	 */

    @SuppressWarnings("deprecation")
	private MessageContents get_requirement_term_list_param( long conv_id, String requirement_term, int num_of_requirement_terms ) {
        // Same pattern as get_contents_param, except the count parameter is named
        // num_of_requirement_terms.
        RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "get_requirement_term_list" );
        util.setOperationParam( "conv_id", Long.toString( conv_id ) );
        util.setOperationParam( "requirement_term", requirement_term );
    	util.setOperationParam( "num_of_requirement_terms", Integer.toString( num_of_requirement_terms ) );
    	return util.getMessageContents();
    }
    public Ret_value get_requirement_term_list(long conv_id, String requirement_term, int num_of_requirement_terms)
            throws RSiException {
        _logger.debug( "--- ContentsProfile_impl.get_requirement_term_list start ---" );
        
        try {
            // The reply to the synchronous send is parsed into a Ret_value, exactly as for
            // get_contents.
            MessageContents resContents = _proxy.sendSyncMessage( get_requirement_term_list_param( conv_id, requirement_term, num_of_requirement_terms ));
            RSiElementUtil util = new RSiElementUtil( resContents );
            return util.getRet_value();
        } catch (InnerException e) {
            _logger.error( e );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.get_requirement_term_list end ---" );
        }
    }

	/*
	 * distribute_contents の送信メッセージを作成する.
	 */ 
	@SuppressWarnings("deprecation")
	private MessageContents distribute_contents_param( long conv_id, String requirement_term, int contents_num, int span ) {
    	// The distribute_contents request adds span to the get_contents parameters, giving four
    	// parameters in total.
    	RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "distribute_contents" );
    	util.setOperationParam( "conv_id", Long.toString( conv_id ) );
    	util.setOperationParam( "requirement_term", requirement_term );
    	util.setOperationParam( "contents_num", Integer.toString( contents_num ) );
    	// String.valueOf(span) yields the same decimal text as Integer.toString would.
    	util.setOperationParam( "span", String.valueOf( span ) );
    	return util.getMessageContents();
    }
    public Ret_value distribute_contents(long conv_id, String requirement_term, int contents_num, int span, IAsyncCallBack callback) throws RSiException {

        _logger.debug( "--- ContentsProfile_impl.distribute_contents start ---" ); 
        
        try {
    		
        	// The proxy is given both the request and the callback; the MessageContents it returns
        	// is parsed into the Ret_value for this call, just as a synchronous reply would be.
        	MessageContents resContents = _proxy.sendAsyncAndDistributeMessage( distribute_contents_param( conv_id, requirement_term, contents_num, span ), callback );
            RSiElementUtil util = new RSiElementUtil( resContents );
            return util.getRet_value();

        } catch (InnerException e) {
            // Only the message text is logged on this path, not the exception object.
            _logger.error( "ContentsProfile_impl.distribute_contents InnerException Error! : " + e.getMessage() );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.distribute_contents end ---" );
        }
    }

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IContents_profile#stop_distribute_contents(long, long)
	 */
    public Ret_value stop_distribute_contents(long conv_id, long distribution_id) throws RSiException {

        _logger.debug( "--- ContentsProfile_impl.stop_distribute_contents start ---" );
        
        try {

            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Contents_profile", "stop_distribute_contents" );
            util.setOperationParam( "conv_id", Long.toString(conv_id));
            // distribution_id goes out as a decimal string next to conv_id, and it selects which
            // distribution to stop.
            util.setOperationParam( "distribution_id", Long.toString(distribution_id));
            
            MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
            RSiElementUtil utilRet = new RSiElementUtil( resContents );
            // The reply is parsed into a Ret_value the same way as for the other synchronous
            // operations.
            return utilRet.getRet_value();

        } catch (InnerException e) {
            _logger.error( e );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- ContentsProfile_impl.stop_distribute_contents end ---" );
        }
    }
}
