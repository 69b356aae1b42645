/*
 * Checks that the library's license has not expired. On first use it reads license.key through
 * BaseConfig's class loader, decrypts it with AES in CBC mode using the key from getKey, requires
 * the trimmed text to match _formatReg, and stores the trailing number as the expiration time.
 * _expirationDate caches that number, so later calls only compare it with the current time. Every
 * failure throws InnerRuntimeException with a Const.LICENSE_ERR code in the message.
 */
package com.belnonex.rsi.util;

import com.belnonex.rsi.exception.InnerRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.alvetra.v02.env.BaseConfig;

/**
 * 利用期限チェクをおこなうクラス
 *
 */
public class LicenseCheckUtil {
	/**
	 * ライセンスファイルに記述されている文字列を判定する正規表現
	 */
	private static final String _formatReg = "Copyright [0-9]{4} FUJITSU LABORATORIES LIMITED / [0-9]*$";

	/**
	 * 0 means not loaded yet; once set it holds epoch milliseconds and is never reset in this
	 * class.
	 */
	private static long _expirationDate = 0L;
	
	/**
	 * ライセンスチェックを行う。
	 * 
	 * 使用期限を超えたときは、ライブラリの使用を許可しない
	 */
	public static void checkLicense(){
		// まだ利用期限の値が入っていない場合はファイルから読み込む
		if(_expirationDate == 0L){
			String name = Const.LICENSE_FILE;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 復号化前のバイナリをバイナリ形式でロード
			try {
				InputStream is = null;
				try {
					ClassLoader l = BaseConfig.class.getClassLoader();
					is = l.getResourceAsStream(name);
					if(is == null){
						// ロードに失敗した場合はエラー
						throw new InnerRuntimeException("ライセンスファイルの読み込みに失敗しました。(" +  Const.LICENSE_ERR.FILE_NOT_FOUND + ")");
					} 
	                byte[] buff = new byte[1024];
	                int len = 0;
	                while((len = is.read(buff)) != -1){
	                	baos.write(buff, 0, len);
	                }
				} finally{
					if(is != null){
						is.close();
					}
				}
			} catch (IOException e) {
				// An IOException from reading or closing the stream becomes FILE_READ_FAILED.
				throw new InnerRuntimeException("ライセンスファイルの読み込みに失敗しました。(" +  Const.LICENSE_ERR.FILE_READ_FAILED + ")");
			} 
			
			byte[] licbyte =baos.toByteArray();
			if(licbyte.length == 0){
				// ファイルが空の場合はエラー
				throw new InnerRuntimeException("ライセンスファイルの形式が不正です。(" +  Const.LICENSE_ERR.DECODED_DATA_INVALID + ")");
			}
			// バイト列を復号した値を取得
			String decstr = dec(licbyte);
			// 両端の空白を取り除く
			decstr = decstr.trim();
			// 正しい形式の場合はExpirationを抜き出す
			Pattern pattern = Pattern.compile(_formatReg);
			// 文字列を判定
			Matcher matcher = pattern.matcher(decstr);
			// matches() requires the whole trimmed text to fit the pattern, so any extra text
			// before or after fails with DECODED_DATA_INVALID.
			if(!matcher.matches()){
				throw new InnerRuntimeException("ライセンスファイルの形式が不正です。(" +  Const.LICENSE_ERR.DECODED_DATA_INVALID + ")");
			}
			// 利用期限のみを退避
			formatExpiration(decstr);
		}
		
		// システムの日付情報を取得
		Calendar cal = Calendar.getInstance();
		long nowdatelong = cal.getTimeInMillis();
		// An expiration equal to the current time still passes; only a strictly earlier one throws
		// EXPIRED.
		if(_expirationDate< nowdatelong){
			// 利用期限を過ぎている場合はエラー
			throw new InnerRuntimeException("ライブラリの利用期限を過ぎているため、利用できません。(" +  Const.LICENSE_ERR.EXPIRED + ")");
			
		}
		// 問題なければ処理はそのまま継続
	}
	
	/**
	 * ライセンス情報のからExpirationを切り出す。
	 * @param decstr ライセンス情報
	 */
	private static void formatExpiration(String decstr){
		// 形式チェック済みの文字列には必ずスペースが含まれる
		String expirationstr = decstr.substring(decstr.lastIndexOf(" ")+1);
		try{
			// A digit run too long for a long also throws NumberFormatException, so it is reported
			// as DECODED_DATA_INVALID.
			_expirationDate = Long.parseLong(expirationstr);
		}catch(NumberFormatException e){
			// 数値に変換できない場合はエラー
			throw new InnerRuntimeException("ライセンスファイルの形式が不正です。(" +  Const.LICENSE_ERR.DECODED_DATA_INVALID + ")");
			
		}
	}
	
	/**
	 * バイト配列を復号する。
	 * 
	 * @param src 復号前のバイト列
	 * @return 復号後の文字列
	 */
	private static String dec(byte[] src) {
		// 秘密鍵を生成
		 java.security.Key key = getKey();
		// Expected layout: the first block-size bytes, 16 for AES, are the IV and the rest is
		// ciphertext; a wrong key or bad padding surfaces as GeneralSecurityException and becomes
		// DECODE_FAILED.
		try {
			// 暗号化アルゴリズム（暗号の方法）を指定
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// CBCモードで利用する初期化ベクターは先頭のブロックサイズ分とする
			int bs = c.getBlockSize();
			// 利用するべクタを取り出す
			IvParameterSpec iv = new IvParameterSpec(src,0,bs);
			// 秘密鍵とべクタを設定
			c.init(Cipher.DECRYPT_MODE, key, iv);
			// 処理に使った秘密鍵の参照をクリアする。
			key = null;
			// 初期化べクターより後ろを復号する対象とする
            byte[] decbytearray =c.doFinal(src,bs,src.length-bs);
			// Decoded with the platform default charset.
			return new String(decbytearray);
		} catch (GeneralSecurityException e) {
			// 復号に失敗した場合は、この時点でライブラリの利用を停止
			throw new InnerRuntimeException("ライセンスファイルの形式が不正です。(" +  Const.LICENSE_ERR.DECODE_FAILED + ")");
		}
	}
	
	/**
	 * 復号の際に利用する秘密鍵を生成する
	 * @return 秘密鍵
	 */
	public static Key getKey(){
		// The fixed seed makes java.util.Random produce the same 16 bytes on every call, so the
		// key is reproducible; four positions are then overwritten.
		Random random = new Random(3934471835178440810L);
		byte[] key = new byte[16];
		random.nextBytes(key);
		// 一部のバイトを固定値で上書きする
		key[0] = (byte)0x92;
		key[4] = (byte)0xD8;
		key[8] = (byte)0x27;
		key[12] = (byte)0xEC;
	    return  new SecretKeySpec(key,"AES");
	}

}
