/*
 * Points the shared configuration loader at the robot settings and names the keys and defaults
 * read from them. The file comes from the system property rsnp.robot.config or, if that is unset,
 * from the classpath XML resource rsnp-robot-config.xml.
 */
package org.alvetra.v02.env;

public class RobotConfig extends BaseConfig{

	static {
		// These assign the static fields declared in BaseConfig itself, so they are shared by
		// every subclass, and whichever subclass initializes last decides which file getValue
		// loads.
		SETTING_PROPNAME = "rsnp.robot.config";
		DEFAULT_SETTING_FILENAME = "rsnp-robot-config.xml";
	}

    /** ロボット設定ファイルのシステムプロパティ名 */
    public final static String ROBOT_CONFIG_PROPNAME = "rsnp.robot.config";

    /**
     * Calling through RobotConfig triggers the static block above before the lookup, whereas
     * calling BaseConfig.getValue directly would not set the names.
     */
    public static String getValue(String item) {
		return BaseConfig.getValue(item);
	}

	public static String getValue(String item, String defValue) {
		return BaseConfig.getValue(item, defValue);
	}

	/*------------------------------------------------------------
	   設定項目名の定義
	------------------------------------------------------------*/
    /** InvokerProfileコンフィグレーション定義 */
    public final static String PROP_INVOKER_PROFILE_FACTORY = "InvokerProfileFactory";
    /** InvokerProfileコンフィグレーション未定義時のデフォルト値 */
    public final static String DEF_INVOKER_PROFILE_FACTORY = "com.belnonex.rsi.client.profile.invoker.InvokerProfileFactory_impl";

    /** AcceptorProfileコンフィグレーション定義 */
    public final static String PROP_ACCEPTOR_PROFILE_FACTORY = "AcceptorProfileFactory";
    
    /** プロクシサーバーのホスト名（ロボットからの外部接続用） */
    public final static String PROP_PROXY_HOST = "proxy_host";
    /** プロクシサーバーのホスト名定義未定義時のデフォルト値 */
    public final static String DEF_PROP_PROXY_HOST = "localhost";

    /** プロクシサーバーのポートNo.（ロボットからの外部接続用） */
    public final static String PROP_PROXY_PORT = "proxy_port";
    /** プロクシサーバーのポートNo.定義未定義時のデフォルト値 */
    public final static String DEF_PROP_PROXY_PORT = "8000";
}
