/*
 * Creates, by reflection, the profile factory named in the robot configuration, and declares the
 * getters through which each acceptor-side profile is obtained from that factory. newInstance
 * reads the AcceptorProfileFactory key, loads that class and calls its no-argument constructor, so
 * the named class must be a concrete subclass with an accessible no-argument constructor.
 */
package org.alvetra.v02.profile.acceptor;

import java.util.MissingResourceException;

import org.alvetra.v02.env.RobotConfig;
import org.alvetra.v02.exception.RSiException;

public abstract class AcceptorProfileFactory {

	public static AcceptorProfileFactory newInstance() throws RSiException {
		String fqcn = "";
		try {
			fqcn = RobotConfig.getValue(RobotConfig.PROP_ACCEPTOR_PROFILE_FACTORY);
			// An absent key and an empty value are both refused, since no default is defined for
			// this key.
			if (fqcn == null || fqcn.equals("")) {
				throw new RSiException("AcceptorProfileFactoryの完全クラス名が設定されていません。");
			}
		} catch (MissingResourceException e) {
			// The loader throws this unchecked exception when the settings file is absent, and it
			// is wrapped here so that callers handle only RSiException.
			throw new RSiException(e);
		}
		
		try {
			@SuppressWarnings("unchecked")		// generics check pass
			Class<AcceptorProfileFactory> cls = (Class<AcceptorProfileFactory>) Class.forName(fqcn);
			AcceptorProfileFactory factory = cls.newInstance();
			return factory;
		} catch (ClassNotFoundException e) {
			throw new RSiException(e);
		} catch (InstantiationException e) {
			throw new RSiException(e);
		} catch (IllegalAccessException e) {
			throw new RSiException(e);
		}
	}
	
	public abstract IInformation_profile getInformation_profile();
	
	public abstract IMotion_profile getMotion_profile();
	
	public abstract IMotionPattern_profile getMotionPattern_profile();
	
	public abstract IMultimedia_profile getMultimedia_profile();
	
	public abstract ITask_profile getTask_profile();
	
	public abstract ICommand_profile getCommand_profile();
	
	public abstract IContents_profile getContents_profile();
	
	public abstract IData_push_profile getData_push_profile();
}
