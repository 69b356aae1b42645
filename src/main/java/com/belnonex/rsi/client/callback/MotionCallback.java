/*
 * Forwards motion operations to the motion profile supplied by the inherited factory, choosing
 * between two profile overloads according to the message type. execMethod stores the parameters,
 * checks that the profile exists, reads conv_id and dispatches on the operation name. Movement
 * helpers read numeric arguments with getDoubleValue plus an options string. For "sync" they call
 * the overload without a tool. For "async" they build a ResultResponseTool from the inherited
 * _proxy and the message id and pass it to the longer overload. Any other type leaves the result
 * null. Unknown operation names return null directly, unlike the Information callback.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.common.Ret_value;

public class MotionCallback extends AbstractCallback {
	private static Log _logger = LogFactory.getLog(MotionCallback.class);
	/**
	 * Overwritten by each execMethod call and read by the helpers, so it must be set before any
	 * helper runs.
	 */
	private OperationParam _args					= null;
	/**
	 * Looked up once at construction; if it is null, every execMethod call throws the
	 * unsupported-profile fault.
	 */
	private IMotion_profile _mp					= null;
	
	public MotionCallback(ClientProxy proxy) throws AcceptorFaultException{
		super(proxy);
		_mp	= _factory.getMotion_profile();	
	}
	
	public Ret_value execMethod(String methodName, OperationParam args, String message_type, String message_id) throws InnerException{
		_args = args;		
		
		if(_mp == null){
			AcceptorFaultException e = new AcceptorFaultException("Motion_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		
		_logger.debug("Motion_profile."+ methodName +"を呼び出します。");
		
		// Starts as null, unlike the Information callback's empty value, so a helper that produces
		// nothing is caught by the null check below.
		Ret_value ret = null;

		long conv_id = _args.getLongValue("conv_id");

		// Only the seven movement commands receive message_id and message_type, because only they
		// choose between the sync and async overloads.
		if(methodName.equals("forward")){
			ret = do_forward(conv_id, message_id, message_type);
		}
		else if(methodName.equals("backward")){
			ret = do_backward(conv_id, message_id, message_type);
		}
		else if(methodName.equals("right")){
			ret = do_right(conv_id, message_id, message_type);
		}
		else if(methodName.equals("left")){
			ret = do_left(conv_id, message_id, message_type);
		}
		else if(methodName.equals("spin_right")){
			ret = do_spin_right(conv_id, message_id, message_type);
		}
		else if(methodName.equals("spin_left")){
			ret = do_spin_left(conv_id, message_id, message_type);
		}
		else if(methodName.equals("stop")){
			ret = do_stop(conv_id, message_id, message_type);
		}
		else if(methodName.equals("get_motion_info")){
			// get_motion_info, and the three control operations below it, always call the profile
			// without a tool, whatever the message type.
			ret = do_get_motion_info(conv_id);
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
			// An unrecognised name returns null here, before the null-result check, so the caller
			// gets null instead of an AcceptorFaultException.
			return null;	
		}
		
		// Also reached when a movement helper saw a message type other than "sync" or "async" and
		// assertions are disabled: the helper returns null, and this fault is thrown.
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
	 * get_motion_infoメソッド
	 * 
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_motion_info(long conv_id){
		// The options string is passed as read, with no parsing here.
		String options 	= _args.getStringValue("options");	
		return _mp.get_motion_info(conv_id, options);
	}

	/**
	 * stopメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_stop(long conv_id, String message_id, String message_type){
		// stop is the only movement command without a numeric argument; it reads just options.
		String options 	= _args.getStringValue("options");
		Ret_value ret = null;
		
		// A null message_type throws NullPointerException at this equals call, after execMethod
		// has already logged the call.
		if(message_type.equals("sync")){	
			ret = _mp.stop(conv_id, options);
		}
		else if(message_type.equals("async")){
			// The tool pairs the inherited proxy with this message id so the profile can tie an
			// asynchronous result to the originating message.
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.stop(conv_id, options, tools);
		}
		else{
			// With assertions enabled this throws AssertionError; otherwise ret stays null and
			// execMethod turns that into the null-result fault.
			assert false;
		}
		
		return ret;
	}

	/**
	 * spin_leftメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_spin_left(long conv_id, String message_id, String message_type) throws InnerException{
		// Spins take only an angle. For example, degree 90.0 with "async" calls spin_left(conv_id,
		// 90.0, options, tools).
		double degree			= _args.getDoubleValue("degree");
		String options 	= _args.getStringValue("options");	
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.spin_left(conv_id, degree, options);
		}
		else if(message_type.equals("async")){
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.spin_left(conv_id, degree, options, tools);
		}
		else{
			assert false;
		}
		
		return ret;
	}

	/**
	 * spin_rightメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_spin_right(long conv_id, String message_id, String message_type) throws InnerException{
		double degree			= _args.getDoubleValue("degree");
		String options 	= _args.getStringValue("options");	
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.spin_right(conv_id, degree, options);
		}
		else if(message_type.equals("async")){
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.spin_right(conv_id, degree, options, tools);
		}
		else{
			assert false;
		}
		
		return ret;
	}

	/**
	 * leftメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_left(long conv_id, String message_id, String message_type) throws InnerException{
		// Turns take a radius and an angle, read in that order and passed in the same order to
		// both overloads.
		double radius 			= _args.getDoubleValue("radius");
		double degree			= _args.getDoubleValue("degree");
		String options 	= _args.getStringValue("options");	
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.left(conv_id, radius, degree, options);
		}
		else if(message_type.equals("async")){
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.left(conv_id, radius, degree, options, tools);
		}
		else{
			assert false;
		}
		
		return ret;
	}

	/**
	 * rightメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_right(long conv_id, String message_id, String message_type) throws InnerException{
		double radius 			= _args.getDoubleValue("radius");
		double degree			= _args.getDoubleValue("degree");
		String options 	= _args.getStringValue("options");	
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.right(conv_id, radius, degree, options);
		}
		else if(message_type.equals("async")){
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.right(conv_id, radius, degree, options, tools);
		}
		else{
			assert false;
		}
		
		return ret;
	}

	/**
	 * backwardメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_backward(long conv_id, String message_id, String message_type) throws InnerException{
		// The travel amount is read under the key value, the same key that forward uses.
		double value 			= _args.getDoubleValue("value");
		String options 	= _args.getStringValue("options");	
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.backward(conv_id, value, options);
		}
		else if(message_type.equals("async")){
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.backward(conv_id, value, options, tools);
		}
		else{
			assert false;
		}
		
		return ret;
	}

	/**
	 * forwardメソッド
	 * 
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 * @throws InnerException 
	 */
	private Ret_value do_forward(long conv_id, String message_id, String message_type) throws InnerException{
		double value 			= _args.getDoubleValue("value");
		String options 	= _args.getStringValue("options");	
		Ret_value ret = null;
		
		if(message_type.equals("sync")){	
			ret = _mp.forward(conv_id, value, options);
		}
		else if(message_type.equals("async")){
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.forward(conv_id, value, options, tools);
		}
		else{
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
		// This needs only conv_id; no message type is consulted.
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
