/*
 * Creates profile implementation instances by reflection and manages the one ClientProxy they all
 * share. connect must run first: it builds the proxy from the current ConnectionInfo if none
 * exists and then connects it. Until then, every profile getter fails with InnerRuntimeException.
 * Each getter maps a fixed namespace through getFqcn to a class in this package, instantiates it,
 * gives it the connection info and the shared proxy, and returns a new instance on every call.
 * disconnect and isConnected accept a factory that was never connected.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.exception.InnerRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.invoker.IBasic_profile;
import org.alvetra.v02.profile.invoker.ICommand_profile;
import org.alvetra.v02.profile.invoker.IContents_profile;
import org.alvetra.v02.profile.invoker.IData_push_profile;
import org.alvetra.v02.profile.invoker.IInformation_profile;
import org.alvetra.v02.profile.invoker.IMotionPattern_profile;
import org.alvetra.v02.profile.invoker.IMotion_profile;
import org.alvetra.v02.profile.invoker.IMultimedia_profile;
import org.alvetra.v02.profile.invoker.IProfile;
import org.alvetra.v02.profile.invoker.ITask_profile;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;
import org.alvetra.v02.util.ConnectionInfo;

/**
 *	プロファイルのインスタンス生成クラス <br>
 *
 *	プロファイルを取得する前に connect() で接続しておく必要がある。
 *
 *	@see ClientProxy
 *	@see ConnectionInfo
 */
public class InvokerProfileFactory_impl extends InvokerProfileFactory {
	private static Log _logger = LogFactory.getLog(InvokerProfileFactory_impl.class);
	/**
	 * This package prefix is joined with a dot to one of the class-name constants below to form
	 * the name passed to Class.forName, so renaming or moving an implementation class means
	 * changing these strings as well.
	 */
	private static final String PROFILE_PACKAGE_INVK = "com.belnonex.rsi.client.profile.invoker";
	private static final String PROFILE_NM_BASIC = "BasicProfile_impl";
	private static final String PROFILE_NM_CONTENTS = "ContentsProfile_impl";
	private static final String PROFILE_NM_INFORMATION = "InformationProfile_impl";
	private static final String PROFILE_NM_MOTION = "MotionProfile_impl";
	private static final String PROFILE_NM_MOTION_PATTERN = "MotionPatternProfile_impl";
	private static final String PROFILE_NM_MULTIMEDIA = "MultimediaProfile_impl";
	private static final String PROFILE_NM_TASK = "TaskProfile_impl";
	private static final String PROFILE_NM_COMMAND="CommandProfile_impl";
	private static final String PROFILE_NM_DATA_PUSH="DataPushProfile_impl";
	
	/**
	 * connect reads this only when it first creates the proxy, and each new profile receives it.
	 * Changing it after connect does not rebuild the existing proxy.
	 */
	private ConnectionInfo _connectioninfo;
	/**
	 * This stays null until the first connect and nothing here clears it afterwards, disconnect
	 * included, so getProfile treats it as the sign that connect was called.
	 */
	private ClientProxy _proxy;

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#connect()
	 */
	@Override
	public void connect() throws RSiException{
		// A second connect reuses the existing proxy, together with the connection info it was
		// built with, and only calls connect on it again.
		if(_proxy == null){
			_proxy = new ClientProxy(_connectioninfo);
		}
		
		try{
			_proxy.connect();
		} catch (InnerException e) {
			throw new RSiException(e);
		}
	}
	
	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#disconnect()
	 */
	@Override
	public void disconnect() throws RSiException{
		if(_proxy == null){
			// Calling disconnect before connect is only logged as a warning and returns normally
			// instead of throwing.
			_logger.warn("接続されていません。"); //例外飛ばさない
			return;
		}
		
		try{
			_proxy.disconnect();
		} catch (InnerException e) {
			throw new RSiException(e);
		}
	}
	
	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#isConnected()
	 */
	@Override
	public boolean isConnected() {
		if(_proxy != null){
			// This delegates to the proxy; with no proxy yet, the answer is false.
			return _proxy.isConnected();
		}
		return false;
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getConnectionInfo()
	 */
	@Override
	public ConnectionInfo getConnectionInfo() {
		return _connectioninfo;
	}


	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#setConnectionInfo(ConnectionInfo)
	 */
	@Override
	public void setConnectionInfo(ConnectionInfo connectioninfo) {
		_connectioninfo = connectioninfo;
	}

	
	/**
	 * 指定されたネームスペースに対応するプロファイルインスタンスを生成して返却する。
	 * @param namespace プロファイルのネームスペース
	 * @return クライアントプロファイルインスタンス
	 */
	private IProfile getProfile(String namespace) {
		_logger.trace(" --- ProfileFactory_impl.getInstance start ---");

		// This checks only that a proxy exists, not that it is currently connected, so profiles
		// can still be created after disconnect.
		if(_proxy == null) {
			throw new InnerRuntimeException("接続されていません。");
        }
		
        AbstractProfile prof = null;
        
        try{
        	// An unmapped namespace yields "", which Class.forName cannot load, so the call ends
        	// in ClassNotFoundException and is wrapped below.
        	String fqcn = getFqcn(namespace);
	        @SuppressWarnings("unchecked")
	        Class<AbstractProfile> cls = (Class<AbstractProfile>) Class.forName(fqcn);
	        // The class needs an accessible no-argument constructor; otherwise
	        // InstantiationException or IllegalAccessException follows. The cast above is
	        // unchecked, so a class that is not an AbstractProfile fails here with
	        // ClassCastException, which none of the catches handle.
	        prof = cls.newInstance();
	        // Connection info is set before the proxy, and both are set before the instance leaves
	        // this method; every instance shares the same proxy.
	        prof.setConnectionInfo(_connectioninfo);
	        prof.setClientProxy(_proxy);
	        _logger.debug(fqcn + " を生成しました。");
        }catch(InstantiationException e){
        	_logger.error(e);
        	// All three reflective failures become the unchecked InnerRuntimeException, so the
        	// public getters declare no checked exception.
        	throw new InnerRuntimeException(e);
		}catch(IllegalAccessException e){
			_logger.error(e);
			throw new InnerRuntimeException(e);			
		}catch(ClassNotFoundException e){
			_logger.error(e);
			throw new InnerRuntimeException(e);
		}finally{
			_logger.trace(" --- ProfileFactory_impl.getInstance end ---");
		}
		
        return prof;
	}
	
	/**
	 * namespace ⇔ プロファイル実装クラスの完全修飾クラス名のマッピングを行う。
	 * このメソッドで対応する完全修飾クラス名が無い場合は空文字を返す。
	 * @param nameSpace
	 * @return namespaceに対応するプロファイル実装クラスの完全修飾クラス名
	 */
	private static String getFqcn(String nameSpace) {
		String profileNm = nameSpace;
		StringBuffer buf = new StringBuffer(PROFILE_PACKAGE_INVK);
		// The match is exact and case-sensitive. For example, the Task_profile namespace gives the
		// package prefix followed by ".TaskProfile_impl".
		if (profileNm.equals("http://www.alvetra.org/schemas/V02/Basic_profile")) {
			buf.append(".").append(PROFILE_NM_BASIC);
		} else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Contents_profile")) {
			buf.append(".").append(PROFILE_NM_CONTENTS);
		} else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Information_profile")) {
			buf.append(".").append(PROFILE_NM_INFORMATION);
		} else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Motion_profile")) {
			buf.append(".").append(PROFILE_NM_MOTION);
		} else if (profileNm
				.equals("http://www.alvetra.org/schemas/V02/Motion_pattern_profile")) {
			buf.append(".").append(PROFILE_NM_MOTION_PATTERN);
		} else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Multimedia_profile")) {
			buf.append(".").append(PROFILE_NM_MULTIMEDIA);
		} else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Task_profile")) {
			buf.append(".").append(PROFILE_NM_TASK);
		}  else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Command_profile")) {
			buf.append(".").append(PROFILE_NM_COMMAND);
		}  else if (profileNm.equals("http://www.alvetra.org/schemas/V02/Data_push_profile")) {
			buf.append(".").append(PROFILE_NM_DATA_PUSH);	
		}else {
			// The early return skips the StringBuffer, so the caller gets an empty name instead of
			// the bare package prefix.
			return "";
		}
		return buf.toString();
	}
	
	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getBasic_profile()
	 */
	@Override
	public IBasic_profile getBasic_profile() {
		// This cast relies on getFqcn mapping the namespace to a class that implements
		// IBasic_profile; a wrong mapping fails here with ClassCastException.
		return (IBasic_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Basic_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getContents_profile()
	 */
	@Override
	public IContents_profile getContents_profile() {
		return (IContents_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Contents_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getInformation_profile()
	 */
	@Override
	public IInformation_profile getInformation_profile() {
		return (IInformation_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Information_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getMotionPattern_profile()
	 */
	@Override
	public IMotionPattern_profile getMotionPattern_profile() {
		// This namespace is written Motion_pattern_profile, with underscores, and getFqcn maps
		// exactly that spelling to MotionPatternProfile_impl.
		return (IMotionPattern_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Motion_pattern_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getMotion_profile()
	 */
	@Override
	public IMotion_profile getMotion_profile() {
		return (IMotion_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Motion_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getMultimedia_profile()
	 */
	@Override
	public IMultimedia_profile getMultimedia_profile() {
		return (IMultimedia_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Multimedia_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getTask_profile()
	 */
	@Override
	public ITask_profile getTask_profile() {
		return (ITask_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Task_profile");
	}
	
	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getCommand_profile()
	 */
	@Override
	public ICommand_profile getCommand_profile() {
		return (ICommand_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Command_profile");
	}

	/**
	 * (非Javadoc)
	 * @see org.alvetra.v02.profile.invoker.InvokerProfileFactory#getData_push_profile()
	 */
	@Override
	public IData_push_profile getData_push_profile() {
		// This is the same namespace string that DataPushProfile_impl puts into its requests.
		return (IData_push_profile) this.getProfile("http://www.alvetra.org/schemas/V02/Data_push_profile");
	}
}
