/*
 * Forwards MotionPattern-profile operations to the profile supplied by the inherited factory.
 * execMethod stores the parameters, rejects a missing profile, reads conv_id and dispatches on the
 * operation name; unknown names return null without a fault. motion_by_pattern picks the plain
 * overload for "sync" and, for "async", an overload that also gets a ResultResponseTool built from
 * the proxy and the message id. A null result from a recognised name becomes an
 * AcceptorFaultException.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IMotionPattern_profile;
import org.alvetra.v02.profile.common.Ret_value;

public class MotionPatternCallback extends AbstractCallback {
	private static Log _logger = LogFactory.getLog(MotionPatternCallback.class);
	private OperationParam _args								= null;
	private IMotionPattern_profile _mp					= null;
	
	public MotionPatternCallback(ClientProxy proxy) throws AcceptorFaultException{
		super(proxy);
		_mp	= _factory.getMotionPattern_profile();	
	}
	
	public Ret_value execMethod(String methodName, OperationParam args, String message_type, String message_id) throws InnerException{
		_args = args;		
		
		if(_mp == null){
			AcceptorFaultException e = new AcceptorFaultException("MotionPattern_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		
		_logger.debug("MotionPattern_profile."+ methodName +"を呼び出します。");
		
		Ret_value ret = null;

		long conv_id = _args.getLongValue("conv_id");

		if(methodName.equals("motion_by_pattern")){
			ret = do_motion_by_pattern(conv_id, message_id, message_type);
		}
		else if(methodName.equals("get_permission")){
			ret = do_get_permission(conv_id);
		}
		else if(methodName.equals("declare_control")){
			ret = do_declare_control(conv_id);
		}
		else if(methodName.equals("release_control")){
			ret = do_release_control(conv_id);
		}
		else{
			// An unrecognised name returns null here, skipping the null-result fault below.
			return null;	
		}
		
		if(ret == null){
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		
		return ret;
	
	}

	/**
	 * get_permissionメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_permission(long conv_id) {
		String signature 	= _args.getStringValue("signature");	
		return _mp.get_permission(conv_id, signature);
	}

	/**
	 * motion_by_patternメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_motion_by_pattern(long conv_id, String message_id, String message_type) throws InnerException{
		// The pattern is read as a long, not a string, and passed unchanged to either overload.
		long pattern			= _args.getLongValue("pattern");
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.motion_by_pattern(conv_id, pattern);
		}
		else if(message_type.equals("async")){
			// The message id travels inside the tool, so the asynchronous result can be matched to
			// this request.
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.motion_by_pattern(conv_id, pattern, tools);
		}
		else{
			// Any type other than "sync" or "async" leaves ret null, which execMethod reports as
			// the null-result fault when assertions are disabled.
			assert false;
		}
		
		return ret;
	}
	
	/**
	 * declare_controlメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_declare_control(long conv_id){
		return _mp.declare_control(conv_id);
	}
	
	/**
	 * release_controlメソッド
	 * 
	 * @param conv_id
	 * 
	 * @return
	 */
	private Ret_value do_release_control(long conv_id){
		return _mp.release_control(conv_id);
	}
}
