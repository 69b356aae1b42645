/*
 * Runs one named Multimedia_profile operation against the acceptor's profile object, which is
 * fetched from the factory once at construction. execMethod stores the parsed arguments in _args,
 * reads conv_id, and hands off to one do_ helper per operation name; each helper reads its own
 * parameters from _args and calls the profile. Most helpers call the profile directly for "sync"
 * messages and pass a ResultResponseTool for "async" ones. Distribution starts register a
 * DistributionTool under a fresh random id only when the profile reports success, and the matching
 * stop helpers look that tool up, stop it and unregister it. Helpers depend on execMethod having
 * set _args for the current call.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import java.security.SecureRandom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Multimedia_profile固有のコールバック処理を行う。
 * @see com.belnonex.rsi.client.callback.AbstractCallback
 */
public class MultimediaCallback extends AbstractCallback {

	private static Log _logger = LogFactory.getLog(MultimediaCallback.class);

	/**
	 * Arguments of the call being dispatched; execMethod overwrites it on every call and each do_
	 * helper reads it, so helpers are only meaningful inside the execMethod call that set it.
	 */
	private OperationParam _args = null;
	/**
	 * Profile implementation supplied by the factory; null means the acceptor offers no
	 * Multimedia_profile, which execMethod reports as a fault.
	 */
	private IMultimedia_profile _mp = null;
	
	/**
	 * Key prefix for camera-image distributions in the inherited tool registry; with id 42 the key
	 * is "DISTRIBUTE_CAMERA_IMAGE:42", so camera and sensor distributions with equal ids never
	 * share a key.
	 */
	private static final String KEY_DISTRIBUTE_CAMERA_IMAGE = "DISTRIBUTE_CAMERA_IMAGE:";
	private static final String KEY_DISTRIBUTE_SENSOR_INFO = "DISTRIBUTE_SENSOR_INFO:";
	
	public MultimediaCallback(ClientProxy proxy) throws AcceptorFaultException {
		super(proxy);
		// A null profile is not rejected here; construction still succeeds and the fault is raised
		// later, on the first execMethod call.
		_mp = _factory.getMultimedia_profile();
	}

	/**
	 * Returns the profile's Ret_value for a recognised method name and null for an unrecognised
	 * one; throws AcceptorFaultException with direction "SVtoCL" and the request's id and type
	 * when the profile is absent or the helper produced null.
	 */
	public Ret_value execMethod(String methodName, 
									OperationParam args, 
									String message_type,
									String message_id) throws InnerException {
		
		// Set before the support check so that every helper below reads this call's arguments
		// rather than those of an earlier call.
		_args = args;
		
		if(_mp == null) {
			// The fault carries the request's message id and type so the reply can be matched to
			// the request.
			AcceptorFaultException e = new AcceptorFaultException("Multimedia_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		
		_logger.debug("Multimedia_profile." + methodName + "を呼び出します。");

		// conv_id is read before the name is matched, so a missing or empty conv_id throws
		// InnerException even for a name that would otherwise return null.
		Ret_value ret = null;

		// すべてのメソッドが conv_id を持っているようなので、最初に取得
		long conv_id = _args.getLongValue("conv_id");

		// メソッド名に従って呼び出しを分ける
		if(methodName.equals("get_camera_image")) {
			// Helpers given message_type choose between the synchronous and asynchronous profile
			// overloads; the info, permission and control helpers take only conv_id and always use
			// the synchronous form.
			ret = do_get_camera_image(conv_id, message_id, message_type);
		}
		else if(methodName.equals("video_rec_start")) {
			ret = do_video_rec_start(conv_id, message_id, message_type);
		}
		else if(methodName.equals("video_rec_stop")) {
			ret = do_video_rec_stop(conv_id, message_id, message_type);
		}
		else if(methodName.equals("camera_control")) {
			ret = do_camera_control(conv_id, message_id, message_type);
		}
		else if(methodName.equals("get_camera_info")) {
			ret = do_get_camera_info(conv_id);
		}
		else if(methodName.equals("distribute_camera_image")) {
			// Distribution starts receive message_id for their DistributionTool but no
			// message_type, so they are handled the same way for sync and async requests.
			ret = do_distribute_camera_image(conv_id, message_id);
		}
		else if (methodName.equals("stop_distribute_camera_image")) {
			ret = do_stop_distribute_camera_image(conv_id);
		}		
		else if(methodName.equals("sound_play")) {
			ret = do_sound_play(conv_id, message_id, message_type);
		}
		else if(methodName.equals("sound_stop")) {
			ret = do_sound_stop(conv_id, message_id, message_type);
		}
		else if(methodName.equals("sound_rec_start")) {
			ret = do_sound_rec_start(conv_id, message_id, message_type);
		}
		else if(methodName.equals("sound_rec_stop")) {
			ret = do_sound_rec_stop(conv_id, message_id, message_type);
		}
		else if(methodName.equals("sound_control")) {
			ret = do_sound_control(conv_id, message_id, message_type);
		}
		else if(methodName.equals("get_sound_info")) {
			ret = do_get_sound_info(conv_id);
		}
		else if(methodName.equals("get_permission")) {
			ret = do_get_permission(conv_id);
		}
		else if(methodName.equals("get_sensor_info")) {
			ret = do_get_sensor_info(conv_id);
		}
		else if(methodName.equals("distribute_sensor_info")) {
			ret = do_distribute_sensor_info(conv_id, message_id);
		}
		else if (methodName.equals("stop_distribute_sensor_info")) {
			ret = do_stop_distribute_sensor_info(conv_id);
		}		
		else if(methodName.equals("declare_control")) {
			ret = do_declare_control(conv_id);
		}
		else if(methodName.equals("release_control")) {
			ret = do_release_control(conv_id);
		}

		else {
			// 対象のメソッドが見つからなかったので null を返却する
			return null;
		}

		// ret is null either when the profile returned null or when message_type was neither
		// "sync" nor "async"; with assertions disabled, assert false does nothing and the helper
		// returns null, which ends up here.
		if(ret == null) {
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("SVtoCL");
			throw e;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.get_camera_image()呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_get_camera_image(long conv_id, 
											String message_id, 
											String message_type) {

		// getStringValue does not throw, so an absent id or options tag reaches the profile as
		// null.
		String id = _args.getStringValue("id");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		// For "sync", the profile's result is returned as is; for "async", the ResultResponseTool
		// is bound to this message_id so the profile can later send its final value through
		// returnValue as the reply to this request.
		if(message_type.equals("sync")) {
			ret = _mp.get_camera_image(conv_id, id, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.get_camera_image(conv_id, id, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.video_rec_start() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_video_rec_start(long conv_id,
											String message_id,
											String message_type) {

		String id = _args.getStringValue("id");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Same sync/async split as do_get_camera_image; only the profile method differs.
			ret = _mp.video_rec_start(conv_id, id, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.video_rec_start(conv_id, id, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.video_rec_stop() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_video_rec_stop(long conv_id, 
											String message_id,
											String message_type) {

		String id = _args.getStringValue("id");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Same sync/async split; an unknown message_type leaves ret null and becomes a fault
			// in execMethod.
			ret = _mp.video_rec_stop(conv_id, id, options);			
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.video_rec_stop(conv_id, id, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.camera_control() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_camera_control(long conv_id,
											String message_id,
											String message_type) {

		String id = _args.getStringValue("id");
		// command is passed through unchecked; a missing tag becomes null.
		String command = _args.getStringValue("command");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			ret = _mp.camera_control(conv_id, id, command, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.camera_control(conv_id, id, command, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.get_camera_info() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_camera_info(long conv_id) {

		String options = _args.getStringValue("options");

		// Always synchronous; options is null when the tag is absent.
		return _mp.get_camera_info(conv_id, options);
	}

	/**
	 * Multimedia_profile.distribute_camera_image() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @return
	 * @throws InnerException
	 */
	private Ret_value do_distribute_camera_image(long conv_id, String message_id) throws InnerException {
		
		String id = _args.getStringValue("id");
		// getIntValue throws InnerException when span is missing or empty, and Integer.parseInt
		// throws NumberFormatException on non-numeric text.
		int span = _args.getIntValue("span");
		String options  = _args.getStringValue("options");

		long distribution_id;
		String key;
		IDistributionTool tool;
		// Draws random longs (negative and zero included) until the prefixed key is not found in
		// the registry; the lookup is only used to test whether the key is free, and its result is
		// replaced below.
		while(true) {

			SecureRandom random = new SecureRandom();
			distribution_id = random.nextLong();
			key = KEY_DISTRIBUTE_CAMERA_IMAGE + distribution_id;
			tool = getDistributionTool(key);

			if(tool == null)
				break;
		}
		
		// The id is not reserved between the free-key check and registration; a start the profile
		// rejects leaves nothing registered.
		tool = new DistributionTool(_proxy, distribution_id, message_id, span);
		Ret_value ret = _mp.distribute_camera_image(conv_id, id, span, options, tool);

		// Only a successful result registers the tool and writes distribution_id into ret, giving
		// the client the id it must send to stop this distribution; a null ret is passed on and
		// becomes a fault in execMethod.
		if(ret != null && ret.get_result() == RESULT.SUCCESS.getResult()) {
			registDistributionTool(key, tool);
			MultimediaProfileHelper helper = new MultimediaProfileHelper(ret);
			helper.setDistributionId(distribution_id);
		}
		return ret;
	}

	/**
	 * Multimedia_profile.stop_distribute_camera_image() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_stop_distribute_camera_image(long conv_id) {

		// The id arrives as text; a missing tag gives null and, like non-numeric text, makes
		// Long.parseLong throw NumberFormatException.
		long distribution_id = Long.parseLong(_args.getStringValue("distribution_id"));
		String key = KEY_DISTRIBUTE_CAMERA_IMAGE + distribution_id;
		IDistributionTool tool = getDistributionTool(key);
		// An id with no registered tool is answered locally with an ERROR result, without calling
		// the profile; the detail code combines the MMP and STOP_DISTRIBUTE_CAMERA_IMAGE constants
		// with 190L.
		if(tool == null) {
			
			Ret_value retVal = new Ret_value();
			MultimediaProfileHelper helper = new MultimediaProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(DetailCodeManager.MMP, DetailCodeManager.STOP_DISTRIBUTE_CAMERA_IMAGE, 190L));
			helper.setDetail(DetailCodeManager.MSG(190L));

			return helper.get_Ret_value();
		}
		
		// The profile is told to stop first; the tool is then stopped if it is still running and
		// is unregistered whatever result the profile returned.
		Ret_value ret = _mp.stop_distribute_camera_image(conv_id, distribution_id, tool);
		if(tool.isAlive()) {
			tool.stopDistribute();
		}
		unregistDistributionTool(key);
		return ret;
	}

	/**
	 * Multimedia_profile.sound_play() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_sound_play(long conv_id,
										String message_id,
										String message_type) {

		String id = _args.getStringValue("id");
		// data is handed to the profile as the raw element text, or null when the tag is absent.
		String data = _args.getStringValue("data");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Same sync/async split as the other playback and recording helpers.
			ret = _mp.sound_play(conv_id, id, data, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.sound_play(conv_id, id, data, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.sound_stop() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_sound_stop(long conv_id,
										String message_id,
										String message_type) {

		String id = _args.getStringValue("id");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Same sync/async split; the async overload replies later under message_id.
			ret = _mp.sound_stop(conv_id, id, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.sound_stop(conv_id, id, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.sound_rec_start() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_sound_rec_start(long conv_id,
											String message_id,
											String message_type) {

		String id = _args.getStringValue("id");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Same sync/async split as do_sound_stop.
			ret = _mp.sound_rec_start(conv_id, id, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.sound_rec_start(conv_id, id, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.sound_rec_stop() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_sound_rec_stop(long conv_id,
											String message_id, 
											String message_type) {

		String id = _args.getStringValue("id");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Same sync/async split as do_sound_rec_start.
			ret = _mp.sound_rec_stop(conv_id, id, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.sound_rec_stop(conv_id, id, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.sound_control() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @param message_type
	 * @return
	 */
	private Ret_value do_sound_control(long conv_id, 
											String message_id,
											String message_type) {

		String id = _args.getStringValue("id");
		String command = _args.getStringValue("command");
		String options = _args.getStringValue("options");

		Ret_value ret = null;
		if(message_type.equals("sync")) {
			// Mirrors do_camera_control, with command and options passed through unchecked.
			ret = _mp.sound_control(conv_id, id, command, options);
		}
		else if(message_type.equals("async")) {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _mp.sound_control(conv_id, id, command, options, tools);
		}
		else {
			assert false;
		}
		return ret;
	}

	/**
	 * Multimedia_profile.get_sound_info() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_sound_info(long conv_id) {

		String options = _args.getStringValue("options");

		// Always synchronous; options may be null.
		return _mp.get_sound_info(conv_id, options);
	}

	/**
	 * Multimedia_profile.get_permission() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_permission(long conv_id) {

		String signature = _args.getStringValue("signature");

		// signature is passed unchecked and may be null.
		return _mp.get_permission(conv_id, signature);
	}

	/**
	 * Multimedia_profile.get_sensor_info() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_get_sensor_info(long conv_id) {
		
		String id = _args.getStringValue("id");

		// Takes id rather than options, unlike the other info queries.
		return _mp.get_sensor_info(conv_id, id);
	}


	/**
	 * Multimedia_profile.distribute_sensor_info() 呼び出し
	 * @param conv_id
	 * @param message_id
	 * @return
	 * @throws InnerException
	 */
	private Ret_value do_distribute_sensor_info(long conv_id, String message_id) throws InnerException {

		String id = _args.getStringValue("id");
		int span = _args.getIntValue("span");
		// Sensor distribution takes detail where the camera variant takes options; everything else
		// mirrors do_distribute_camera_image.
		String detail = _args.getStringValue("detail");
		
		long distribution_id;
		String key;
		IDistributionTool tool;
		// Same free-id search, in the sensor key space.
		while(true) {

			SecureRandom random = new SecureRandom();
			distribution_id = random.nextLong();
			key = KEY_DISTRIBUTE_SENSOR_INFO + distribution_id;
			tool = getDistributionTool(key);

			if(tool == null)
				break;
		}

		tool = new DistributionTool(_proxy, distribution_id, message_id, span);
		Ret_value retVal = _mp.distribute_sensor_info(conv_id, id, span, detail, tool);

		// Registration and the id write-back happen only on SUCCESS, as for camera images.
		if(retVal != null && retVal.get_result() == RESULT.SUCCESS.getResult()) {
			registDistributionTool(key, tool);
			MultimediaProfileHelper helper = new MultimediaProfileHelper(retVal);
			helper.setDistributionId(distribution_id);
		}
		return retVal;
		
	}
	
	/**
	 * Multimedia_profile.stop_distribute_sensor_info() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_stop_distribute_sensor_info(long conv_id) {

		long distribution_id = Long.parseLong(_args.getStringValue("distribution_id"));
		String key = KEY_DISTRIBUTE_SENSOR_INFO + distribution_id;
		// Lookup uses the sensor prefix, so a camera distribution id cannot be stopped here.
		IDistributionTool tool = getDistributionTool(key);
		// Unknown id: a locally built ERROR result with the STOP_DISTRIBUTE_SENSOR_INFO detail
		// code.
		if(tool == null) {
			Ret_value retVal = new Ret_value();
			MultimediaProfileHelper helper = new MultimediaProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(DetailCodeManager.MMP, DetailCodeManager.STOP_DISTRIBUTE_SENSOR_INFO, 190L));
			helper.setDetail(DetailCodeManager.MSG(190L));

			return helper.get_Ret_value();
		}
		
		// As for camera images: the profile stop comes first, then the tool is stopped if it is
		// alive and is unregistered regardless of the result.
		Ret_value retVal = _mp.stop_distribute_sensor_info(conv_id, distribution_id, tool);

		if(tool.isAlive()) {
			tool.stopDistribute();
		}
		unregistDistributionTool(key);
		
		return retVal;
	}

	/**
	 * Multimedia_profile.declare_control() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_declare_control(long conv_id) {
		
		// Takes no arguments beyond conv_id.
		return _mp.declare_control(conv_id);
	}

	/**
	 * Multimedia_profile.release_control() 呼び出し
	 * @param conv_id
	 * @return
	 */
	private Ret_value do_release_control(long conv_id) {

		return _mp.release_control(conv_id);
	}
}
