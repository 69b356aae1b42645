/*
 * Groups attached files that share one capture time and MIME type, keeping them in a list that is
 * created on the first add and keeps insertion order. Files enter only through add_attached_file
 * and are read back by index, and both the count and the string form are built on that list.
 */
package org.alvetra.v02.profile.common;

import java.util.ArrayList;
import java.util.zip.CRC32;

import org.alvetra.v02.util.Utils;

/**
 * 添付するファイルの情報をまとめて保持する。<br>
 */
public class AttachedFiles {
	/**
	 * コンストラクタ
	 */
	public AttachedFiles() {}
	
	/**
	 * 保持しているファイル件数を取得する。<br>
	 * @return ファイル件数
	 */
	public int get_file_count() {
		// The list is created on the first add, so 0 means no file was ever added.
		if(_attached_files == null)
			return 0;
		else
			return _attached_files.size();
	}
	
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
	 */
	public void set_mime_type(String mime_type) {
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
	 */
	public void set_capture_time(String capture_time) {
		// The format check runs before the assignment, so if it throws, the field keeps its
		// previous value.
		Utils.checkISO8601Format(capture_time);
		_capture_time = capture_time;
	}
	
	/**
	 * ファイルの配列
	 */
	private ArrayList<AttachedFile> _attached_files = null;
	
	/**
	 * 指定された位置のファイル情報を取得する。
	 * @param idx 位置
	 * @return ファイル情報
	 */
	public AttachedFile get_attached_file(int idx) {
		// Returns null while nothing has been added; once the list exists, an index outside 0 to
		// count-1 makes ArrayList throw IndexOutOfBoundsException.
		if(_attached_files == null)
			return null;
		else
			return _attached_files.get(idx);
	}
	
	/**
	 * ファイル情報を追加する。
	 * @param attached_file ファイル情報
	 */
	public void add_attached_file(AttachedFile attached_file) {
		// Null entries are dropped silently, so every stored element is non-null and toString can
		// call its getters.
		if( attached_file == null )
			return;
		
		if(_attached_files == null)
			_attached_files = new ArrayList<AttachedFile>();
		
		_attached_files.add(attached_file);
	}
	
	/**
	 * 内容を文字列に変換する。
	 * @return 内容の文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("");
		
		// With no files the result is the empty string, even when capture time or MIME type are
		// set.
		if( get_file_count() != 0 ) {
			buf.append("capture_time=").append(get_capture_time());
			buf.append("; ");
			buf.append("mime_type=").append(get_mime_type());
			buf.append("; ");
			buf.append("file_count=").append(String.valueOf(get_file_count()));
			buf.append(" ");
			
			for( int i=0; i < get_file_count(); i++ ) {
				AttachedFile f = get_attached_file(i);
				
				buf.append("[");
				buf.append("mime_type=").append(f.get_mime_type());
				buf.append("; ");
				buf.append("file_name=").append(f.get_file_name());
				buf.append("; ");
				buf.append("capture_time=");
				if( f.get_capture_time() != null )
					buf.append(f.get_capture_time());
				buf.append("; ");
				
				// ファイル内容はCRC32のチェックサムで出力する
				String crc = null;
				// A file with no byte array prints byte_array=null, because crc stays null.
				if( f.get_byte_array() != null ) {
					CRC32 ck = new CRC32();
					ck.update(f.get_byte_array());
					crc = String.valueOf(ck.getValue());
				}
				buf.append("byte_array=").append(crc);
				
				buf.append("]");
			}
		}
		
		return buf.toString();
	}
}
