/*
 * Chooses the factory implementation at run time from configuration, builds it by reflection and
 * hands it the connection settings. A caller gets a factory from newInstance, connects it, and
 * then asks it for any profile interface. Connection state and the profile objects all belong to
 * the concrete subclass, so the order of connect, the getters and disconnect is set by that class.
 */
package org.alvetra.v02.profile.invoker;

import java.util.MissingResourceException;

import org.alvetra.v02.env.RobotConfig;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.util.ConnectionInfo;

public abstract class InvokerProfileFactory
{
	
	/**
	 * 設定された実装クラスを生成し、接続情報を設定して返します。
	 */
	public static InvokerProfileFactory newInstance(ConnectionInfo info) throws RSiException
	{
		String fqcn = "";
		try {
			// Reads the class name under the key InvokerProfileFactory and falls back to the
			// built-in implementation name when the key has no value.
			fqcn = RobotConfig.getValue("InvokerProfileFactory", "com.belnonex.rsi.client.profile.invoker.InvokerProfileFactory_impl");
		}
		catch(MissingResourceException mre) {
			// The configuration source can throw instead of returning the default, so the same
			// fallback name is set here as well.
			fqcn = "com.belnonex.rsi.client.profile.invoker.InvokerProfileFactory_impl";
		}
		try {
			Class<InvokerProfileFactory> clazz = (Class<InvokerProfileFactory>)Class.forName(fqcn);
			// The named class needs an accessible no-argument constructor, or
			// IllegalAccessException or InstantiationException follows.
			InvokerProfileFactory factory = clazz.newInstance();
			// The settings are applied before return, so a later connect already has an endpoint
			// and credentials.
			factory.setConnectionInfo(info);
			return factory;
        } 
		catch (ClassNotFoundException cnfe) {
        	// Each reflective failure is wrapped, so callers only handle RSiException.
        	throw new RSiException(cnfe);
        } 
		catch (InstantiationException ie) {
        	throw new RSiException(ie);
        } 
		catch (IllegalAccessException iae) {
        	throw new RSiException(iae);
        }
	}

	public abstract void setConnectionInfo(ConnectionInfo info);
	public abstract ConnectionInfo getConnectionInfo();

	public abstract void connect() throws RSiException;
	public abstract void disconnect() throws RSiException;
	public abstract boolean isConnected();
	
	public abstract IBasic_profile getBasic_profile();
	public abstract IContents_profile getContents_profile();
    public abstract IInformation_profile getInformation_profile();
    public abstract IMotion_profile getMotion_profile();
    public abstract IMotionPattern_profile getMotionPattern_profile();
    public abstract IMultimedia_profile getMultimedia_profile();
    public abstract ITask_profile getTask_profile();
    public abstract ICommand_profile getCommand_profile();
    public abstract IData_push_profile getData_push_profile();
}
