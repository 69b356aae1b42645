package org.alvetra.v02.env;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Reads an XML properties file from the classpath and caches it. A subclass must set
 * SETTING_PROPNAME and DEFAULT_SETTING_FILENAME before the first lookup.
 */
public class BaseConfig {

	protected static String SETTING_PROPNAME;
	protected static String DEFAULT_SETTING_FILENAME;

	private static Properties _props;
	private static String     _loadedSetting;

	/**
	 * 指定されたアイテム名の設定情報を取得します。
	 * 設定ファイルは、以下の順番でロードを行います。
	 * SETTING_PROPNAMEが指定されている場合はそれをクラスパスで検索し、ファイルをロードします。
	 * SETTING_PROPNAMEが指定されていない場合は、DEFAULT_SETTING_FILENAMEで指定されたファイル名のファイルをクラスパスで検索してロードします。
	 *
	 * @param item 設定項目名
	 * @return 設定値。見つからない場合はnull。
	 */
	public static synchronized String getValue(String item) {
		String name = System.getProperty(SETTING_PROPNAME, DEFAULT_SETTING_FILENAME);
		// Reloads whenever the system property now names a different file than the cached one.
		if (_props == null || !name.equals(_loadedSetting)) {
			_loadedSetting = name;
			_props = new Properties();
			try {
				// クラスパスからリソースの検索
				ClassLoader loader = BaseConfig.class.getClassLoader();
				InputStream is = loader.getResourceAsStream(name);
				// A missing resource throws MissingResourceException. The empty set stays cached,
				// so later calls for the same name return null.
				if (is == null) {
					throw new MissingResourceException(
							"リソース：" + name + "が見つかりません。", BaseConfig.class.getName(), name);
				}
				try {
					_props.loadFromXML(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Clearing the cache makes the next call retry the load.
				_props = null;
				return null;
			}
		}
		return _props.getProperty(item);
	}

	/**
	 * 指定されたアイテム名の設定情報を取得します。
	 * アイテムが見つからなかった場合は、指定されたデフォルト値を返却します。
	 *
	 * @param item 設定項目名
	 * @param defValue 設定値が見つからなかった場合のデフォルト値
	 * @return 設定値。アイテムが見つからなかった場合は、defValue
	 */
	public static String getValue(String item, String defValue) {
		String ret = getValue(item);
		if (ret == null) {
			return defValue;
		}
		return ret;
	}
	
}
