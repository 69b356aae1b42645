/*
 * Base class for the profile invokers: it holds the ClientProxy that subclasses send their
 * messages through, and its setConnectionInfo does nothing.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.ClientProxy;

import org.alvetra.v02.profile.invoker.IProfile;
import org.alvetra.v02.util.ConnectionInfo;

/**
 * プロファイルのベースとなるクラス.
 *
 */
public class AbstractProfile implements IProfile {

	/** 本SDKの流すプロキシのインスタンス. */
	protected ClientProxy _proxy;
	
	/**
	 * クライアントプロキシインスタンスのセッター.
	 * @param proxy 本SDKの流すプロキシのインスタンス
	 */
	public void setClientProxy( ClientProxy proxy ) {
		_proxy = proxy;
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(org.alvetra.v02.util.ConnectionInfo)
	 */
	public void setConnectionInfo( ConnectionInfo connectioninfo ) {
		// A no-op, so a profile that does not override this ignores connection info.
		return;
	}
}
