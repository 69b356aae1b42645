package org.alvetra.v02.profile.common;

import org.alvetra.v02.util.Utils;

/**
 * 添付するファイルの情報を保持する。<br>
 */
public class AttachedFile {
	/**
	 * コンストラクタ
	 */
	public AttachedFile() {}
	
	/**
	 * MIMEタイプ
	 */
	private String _mime_type;
	
	/**
	 * MIMEタイプを取得する。
	 * @return MIMEタイプ
	 */
	public String get_mime_type() { return _mime_type; }
	/**
	 * MIMEタイプを設定する。
	 * @param mime_type MIMEタイプ
	 * @exception IllegalArgumentException mime_type に null を指定した場合
	 */
	public void set_mime_type(String mime_type) {
		// Null is rejected only here. A file whose MIME type was never set still returns null from
		// the getter.
		if (mime_type == null)
			throw new IllegalArgumentException("mime_type に null は指定できません。");
		_mime_type = mime_type;
	}
	
	/**
	 * 撮影日時
	 */
	private String _capture_time;
	
	/**
	 * 撮影日時を取得する。
	 * @return 撮影日時
	 */
	public String get_capture_time() { return _capture_time; }
	/**
	 * 撮影日時を設定する。
	 * @param capture_time 撮影日時
	 * @exception IllegalArgumentException ISO8601形式以外の文字列をcapture_timeに指定した場合
	 */
	public void set_capture_time(String capture_time) {
		Utils.checkISO8601Format(capture_time);
		_capture_time = capture_time;
	}
	
	/**
	 * ファイル名
	 */
	private String _file_name;
	
	/**
	 * ファイル名を取得する。
	 * @return ファイル名
	 */
	public String get_file_name() { return _file_name; }
	/**
	 * ファイル名を設定する。
	 * @param file_name ファイル名
	 */
	public void set_file_name(String file_name) {
		_file_name = file_name;
	}
	
	/**
	 * ファイル内容
	 */
	private byte[] _byte_array;
	
	/**
	 * ファイル内容を取得する。
	 * @return ファイル内容
	 */
	public byte[] get_byte_array() { return _byte_array; }
	/**
	 * ファイル内容を設定する。
	 * @param byte_array ファイル内容
	 */
	public void set_byte_array(byte[] byte_array) {
		// The array is kept by reference, so later writes by the caller change the stored content
		// and its CRC in the listing.
		_byte_array = byte_array;
	}
}
