/*
 * Base of the helper hierarchy. It holds one Ret_value and forwards the result code, detail code,
 * file count, attached files and detail string to it. Subclasses add accessors for further detail
 * fields. Result, detail code and attachment calls act directly on the Ret_value, while setDetail
 * goes through a newly built Detail_info.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * ProfileHelperクラス
 *
 * プロファイルヘルパーの基底クラス
 * ヘルパーはサービス定義の各項目にアクセスするためのメソッドを提供する。
 */
public class ProfileHelper {
	/**
	 * Shared by every subclass. It stays null after the no-argument constructor until
	 * set_Ret_value is called, and any accessor used before then throws a NullPointerException.
	 */
	protected Ret_value _ret_value;

	public ProfileHelper(){

	}

	public ProfileHelper(Ret_value ret){
		this();
		_ret_value = ret;
	}

	public long getResult() {
		return _ret_value.get_result();
	}
	public void setResult(long result) {
		_ret_value.set_result(result);
	}
	public long getDetailCode() {
		return _ret_value.get_detail_code();
	}
	public void setDetailCode(long detail_code) {
		_ret_value.set_detail_code(detail_code);
	}
	public int getFileCount() {
		return _ret_value.get_file_count();
	}

	public AttachedFiles getAttachedFiles() {
		return _ret_value.get_attached_files();
	}
	public void setAttachedFiles(AttachedFiles files) {
		_ret_value.set_attached_files(files);
	}

	/**
	 * The index is passed straight through; this method does not check it against getFileCount.
	 */
	public AttachedFile getAttachedFile(int idx) {
		return _ret_value.get_attached_file(idx);
	}
	public void setAttachedFile(AttachedFile file) {
		_ret_value.set_attached_file(file);
	}

	public String getDetail() {
		Detail_info details = _ret_value.get_detail_info();
		return details.get_detail();
	}
	public void setDetail(String detail) {
		// Only the detail string is set on this new Detail_info; result and detail code live on
		// the Ret_value and are not touched.
		Detail_info details = new Detail_info();
		details.set_detail(detail);
		_ret_value.set_detail_info(details);
	}

	public Ret_value get_Ret_value() {
		return _ret_value;
	}
	/**
	 * Swaps the wrapped object. The helper keeps no other state, so every later call works on the
	 * new one.
	 */
	public void set_Ret_value( Ret_value ret) {
		_ret_value = ret;
	}
}
