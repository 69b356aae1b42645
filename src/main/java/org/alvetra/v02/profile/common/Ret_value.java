/*
 * Holds a response's result code, detail code, detail information and optional attached files, and
 * turns them into one string. The detail information is never left null, while the attached file
 * group is created only when the first file arrives.
 */
package org.alvetra.v02.profile.common;

/**
 * 「ret_value」要素の情報を保持する。
 */
public class Ret_value {
	/**
	 * コンストラクタ
	 */
	public Ret_value(){
		super();
	}
	
	/**
	 * 応答コード
	 */
	private long _result = 0;
	
	/**
	 * 応答コードを取得する。
	 * 
	 * @return 応答コード
	 */
	public long get_result(){
		return _result;
	}
	
	/**
	 * 応答コードを設定する。
	 * @param result 応答コード
	 */
	public void set_result(long result){
		_result = result;
	}
	
	/**
	 * 詳細応答コード
	 */
	private long _detail_code = 0;
	
	/**
	 * 詳細応答コードを取得する。
	 * 
	 * @return 詳細応答コード
	 */
	public long get_detail_code() {
		return _detail_code;
	}
	
	/**
	 * 詳細応答コードを設定する。
	 * @param _detail_code 詳細応答コード
	 */
	public void set_detail_code(long _detail_code) {
		this._detail_code = _detail_code;
	}
	
	/**
	 * 詳細情報
	 */
	private Detail_info _detail_info = new Detail_info();
	
	/**
	 * 詳細情報を取得する。
	 * 
	 * @return 詳細情報
	 */
	public Detail_info get_detail_info(){
		// Recreates the detail information if the field is null, so this getter never returns null
		// and callers can use the result directly.
		if (_detail_info == null){
			_detail_info = new Detail_info();
		}
		return _detail_info;
	}
	
	/**
	 * 詳細情報を設定する。null の場合は空の詳細情報を設定する。
	 * @param detail_info 詳細情報
	 */
	public void set_detail_info(Detail_info detail_info){
		// A null argument is replaced by an empty instance, keeping the field non-null.
		if(detail_info == null){
			detail_info = new Detail_info();
		}
		_detail_info = detail_info;
	}
	
	/**
	 * 保持しているファイル数
	 */
	public int get_file_count() {
		// Delegates to the attached group, giving 0 when no group is set.
		if(_attached_files == null)
			return 0;
		else
			return _attached_files.get_file_count();
	}
	
	/**
	 * 添付ファイルの情報
	 */
	private AttachedFiles _attached_files = null;
	
	/**
	 * レスポンスに添付されたファイル群を取得する。
	 * @return ファイル群
	 */
	public AttachedFiles get_attached_files() {
		return _attached_files;
	}
	/**
	 * レスポンスに添付されたファイル群を設定する。
	 * @param attached_files ファイル群
	 */
	public void set_attached_files(AttachedFiles attached_files) {
		_attached_files = attached_files;
	}
	
	/**
	 * 指定された位置のファイル情報を取得する。
	 * @param idx 位置
	 * @return ファイル情報
	 */
	public AttachedFile get_attached_file(int idx) {
		if(_attached_files == null)
			return null;
		else
			return _attached_files.get_attached_file(idx);
	}
	
	/**
	 * ファイル情報を追加する。
	 * @param attached_file ファイル情報
	 */
	public void set_attached_file(AttachedFile attached_file) {
		// Appends rather than replaces: each call adds one more file after the earlier ones, and
		// null is ignored.
		if( attached_file == null)
			return;
		
		if( _attached_files == null)
			_attached_files = new AttachedFiles();
		
		_attached_files.add_attached_file(attached_file);
	}
	
	/**
	 * 内容を文字列に変換する。
	 * @return 内容の文字列表現
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("");
		
		buf.append("result = ").append(String.valueOf(_result));
		// Pieces are joined with a full-width colon, e.g. "result = 0：detail_code = 0：detail_info
		// = {}" for a new object.
		buf.append("：");
		buf.append("detail_code = ").append(_detail_code);
		buf.append("：");
		
		if(_detail_info != null)
			buf.append("detail_info = ").append(_detail_info.toString());
		// A group holding zero files still adds the separator, followed by its empty string.
		if(get_attached_files() != null){
			buf.append("：");
			buf.append(get_attached_files().toString());
		}
		
		return buf.toString();
	}
}
