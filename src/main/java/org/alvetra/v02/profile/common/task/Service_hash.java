/*
 * Holds the name of a hash function together with an array of Service_info entries, each pairing a
 * service file string with a hash string. Both classes are plain holders whose toString output
 * wraps ";name:value" segments in braces and skips null fields. Service_info is a non-static inner
 * class, so each one needs an enclosing Service_hash instance.
 */
package org.alvetra.v02.profile.common.task;

import java.util.Arrays;

/**
 * ハッシュ値情報
 */
public class Service_hash {

	/**
	 * サービスファイルとそのハッシュ値．
	 */
	public class Service_info {
		
		/** service_file */
		private String _service_file;

		/** hash */
		private String _hash;

		/**
		 * オブジェクトの文字列による表現を取得する．
		 *
		 * @return オブジェクトの文字列表現
		 */
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			
			buf.append("{");
			
			// Null fields are left out entirely: with both null the result is "{}", and with only
			// a hash of "abc" it is "{;_hash:abc}".
			if (null != _service_file) {
				buf.append(";_service_file:" + _service_file);
			}
			
			if (null != _hash) {
				buf.append(";_hash:" + _hash);
			}
			
			buf.append("}");

			return buf.toString();
		}

		/**
		 * _service_fileを取得する．
		 *
		 * @return _service_file
		 */
		public String getService_file() {
			return _service_file;
		}

		/**
		 * _service_fileを設定する．
		 *
		 * @param service_file _service_file
		 */
		public void setService_file(final String service_file) {
			this._service_file = service_file;
		}

		/**
		 * _hashを取得する．
		 *
		 * @return _hash
		 */
		public String getHash() {
			return _hash;
		}

		/**
		 * _hashを設定する．
		 *
		 * @param hash _hash
		 */
		public void setHash(final String hash) {
			this._hash = hash;
		}

	}

	/** hash_function */
	private String _hash_function;

	/** サービスファイルごとのハッシュ値 */
	private Service_info[] _service_info;

	/**
	 * オブジェクトの文字列による表現を取得する．
	 *
	 * @return オブジェクトの文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		
		if (null != _hash_function) {
			buf.append(";_hash_function:" + _hash_function);
		}
		
		if (null != _service_info) {
			// Arrays.toString uses each entry's own toString and prints null entries as "null",
			// giving for example "[{;_service_file:a}, null]".
			buf.append(";_service_info:" + Arrays.toString(_service_info));
		}
		
		buf.append("}");

		return buf.toString();
	}

	/**
	 * _hash_functionを取得する．
	 *
	 * @return _hash_function
	 */
	public String getHash_function() {
		return _hash_function;
	}

	/**
	 * _service_infoを取得する．
	 *
	 * @return _service_info
	 */
	public Service_info[] getService_info() {
		// The stored array itself is returned, so changes a caller makes to it show up in this
		// object.
		return _service_info;
	}

	/**
	 * _hash_functionを設定する．
	 *
	 * @param hash_function _hash_function
	 */
	public void setHash_function(final String hash_function) {
		this._hash_function = hash_function;
	}

	/**
	 * _service_infoを設定する．
	 *
	 * @param service_info _service_info
	 */
	public void setService_info(final Service_info[] service_info) {
		this._service_info = service_info;
	}

}
