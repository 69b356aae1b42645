/*
 * Drives a repeated distribution: it holds an IDistributor, starts and stops it, exposes the
 * thread doing the work, and hands each result to returnValue with a last flag. Each distribution
 * carries an id.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

public interface IDistributionTool {

	public abstract void setDistributor(IDistributor d);

	public abstract IDistributor getDistributor();

	public abstract void startDistribution() throws RSiException;

	public abstract void stopDistribute();

	public abstract boolean isAlive();

	public abstract void returnValue(Ret_value ret, boolean isLast) throws RSiException;

	public abstract Thread getDistributeThread();

	public abstract void interruptDistribute();

	public abstract long getDistributionId();

}
