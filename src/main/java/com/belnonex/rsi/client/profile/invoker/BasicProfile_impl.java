/*
 * Client side of the Basic_profile operations, used to authenticate and to end a session. Each
 * call builds a request with RSiElementUtil: an operation element in the Basic_profile namespace,
 * with parameters appended beneath it. The request goes synchronously through the inherited
 * _proxy, which must be set with setClientProxy before any call. The reply is then parsed into a
 * Ret_value. Password login is one round trip. Certificate login takes two: an open with the
 * attached certificate data returns a challenge, which is encrypted with a PKCS#12 key named in
 * RobotConfig and sent back through challenge_response. InnerException from the messaging layer is
 * logged and rethrown wrapped in RSiException.
 */
package com.belnonex.rsi.client.profile.invoker;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.client.security.CertificateForClient;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.BasicProfileHelper;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.env.RobotConfig;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IBasic_profile;
import org.alvetra.v02.util.ConnectionInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 基底プロファイル.
 * 認証の確立とセッション確立のためのプロファイル。
 *
 */
public class BasicProfile_impl extends AbstractProfile implements IBasic_profile {

	/* ログ出力インスタンス */
	private static Log _logger = LogFactory.getLog( BasicProfile_impl.class );
	
	/* コネクション情報 */
	private ConnectionInfo _connectioninfo;
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IProfile#setConnectionInfo(org.alvetra.v02.util.ConnectionInfo)
	 */
    public void setConnectionInfo(ConnectionInfo connectioninfo) {
        // Overrides the base no-op and keeps the value in _connectioninfo.
        this._connectioninfo = connectioninfo;
    }

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IBasic_profile#open(java.lang.String, java.lang.String)
	 */
    @SuppressWarnings("deprecation")
	public Ret_value open(String user_id, String password) throws RSiException {
		
		// The start and end debug lines bracket the call; the end line sits in finally, so it is
		// logged on success and on every exception.
		_logger.debug( "--- BasicProfile_impl.open start ---" );
		try {
			
			MessageContents resContents = null;
			
			// These argument checks throw IllegalArgumentException, which the InnerException catch
			// below does not handle, so the caller receives it unwrapped and nothing is sent.
			if( user_id == null ) {
				throw new IllegalArgumentException( "user_id\u306bnull\u306f\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002" );
			}
			
			if( password == null ) {
				throw new IllegalArgumentException( "password\u306bnull\u306f\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002" );
			}
			
			// The util creates the message document with an "open" operation element; parameters
			// must be appended under getOperationElem() to be part of the request.
			RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Basic_profile", "open" );
        	Document doc = util.getMessageContents().getDocument();
        	// The prefix only qualifies element names; the namespace itself is passed separately
        	// to each createElementNS call.
        	String prefix = "bp:";
        	
        	// パラメータエレメントの作成
            Element elemParam = doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", prefix + "authentication");

            // user_name エレメントの作成
            Element elemUser = doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", prefix + "user_name");
            elemUser.appendChild( RSiElementUtil.createTextNode(user_id, doc) );
            elemParam.appendChild( elemUser );
            
            // passwordエレメントの作成
            Element elemPass = doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", prefix + "passwd");
            elemPass.appendChild( RSiElementUtil.createTextNode(password, doc) );
            elemParam.appendChild( elemPass );

            // The filled authentication element is attached to the operation element only after
            // both children have been added.
            util.getOperationElem().appendChild( elemParam );
            
			// The call blocks for the reply, which is wrapped in a second util solely to extract
			// its Ret_value.
			resContents = _proxy.sendSyncMessage( util.getMessageContents() );
			RSiElementUtil utilRet = new RSiElementUtil( resContents );
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error( e );
			throw new RSiException(e);
		} finally {
		    _logger.debug( "--- BasicProfile_impl.open end ---" );
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IBasic_profile#open(org.alvetra.v02.profile.common.AttachedFiles, java.lang.String[])
	 */
    public Ret_value open(AttachedFiles attached_files, String[] digest_algorithm) throws RSiException {

        _logger.debug( "--- BasicProfile_impl.open start ---" );
        
        // A null container is rejected before any date checks or messaging take place.
        if( attached_files == null ) {
        	throw new IllegalArgumentException( "\u8a3c\u660e\u66f8\u306e\u30d0\u30a4\u30ca\u30ea\u30c7\u30fc\u30bf\u304c\u6dfb\u4ed8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" );
        }

        //capture_timeの日付フォーマットチェックを行う。 
        String capture_time = attached_files.get_capture_time();
        
        // With setLenient(false), out-of-range fields are rejected rather than rolled over; for
        // example, a month field of 13 fails instead of becoming January of the next year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");        		  
        sdf.setLenient(false);
        
        try {
            // A null or empty capture_time is allowed and skipped; only non-empty values must
            // match the pattern.
            if(capture_time != null && !capture_time.equals("")){
                sdf.parse(capture_time);
            }
            //添付ファイルにも日付が付いていれば、チェックを行う。
        	for( int i = 0; i < attached_files.get_file_count(); i++ ) {
        		AttachedFile af = attached_files.get_attached_file(i);
                String af_capture_time = af.get_capture_time();
                if(af_capture_time != null && !af_capture_time.equals("")){
                  sdf.parse(af_capture_time);
                }
        	}
        } catch (ParseException e) {
             // This check runs outside the messaging try block, so a bad date reaches the caller
             // as IllegalArgumentException, not RSiException, and no request is sent.
             throw new IllegalArgumentException("capture_time\u306fISO8601\u5f62\u5f0f(yyyy-MM-ddTHH:mm:ss)\u4ee5\u5916\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002");
        }

        Ret_value ret = null;
        try {
            
            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Basic_profile", "open" );
            Document doc = util.getMessageContents().getDocument();
            String prefix = "bp:";
            
            // パラメータエレメントの作成
            Element elemParam = doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", prefix + "certification");

            // attached_fileエレメントの作成
            Element elemAttach = util.getAttachedFilesElement( attached_files );
            elemParam.appendChild( elemAttach );
            
            // digest_algorithmエレメントの作成
            for( String digest : digest_algorithm ) {
                Element elemDigest = doc.createElementNS("http://www.alvetra.org/schemas/V02/Basic_profile", prefix + "digest_algorithm");
                elemDigest.appendChild( RSiElementUtil.createTextNode( digest, doc) );
                elemParam.appendChild( elemDigest );
            }
            
            util.getOperationElem().appendChild( elemParam );
            
        	// First round trip: the server answers the certificate data with a result and, on
        	// success, a challenge.
        	MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
        	RSiElementUtil utilRet = new RSiElementUtil( resContents );
            ret = utilRet.getRet_value();
            
            // Any result other than SUCCESS is returned as is, and the challenge step is skipped.
            if( ret.get_result() != RESULT.SUCCESS.getResult() ) {
                return ret;
            }

            // 応答に含まれるチャレンジ文字列を取得する
            String hash = null, encryptedHash = null;
            // The helper reads the challenge string out of the first reply's Ret_value.
            BasicProfileHelper basic_help = new BasicProfileHelper(ret);
            hash = basic_help.getChallenge();
            
            //-------------------------- 暗号化処理
            // PKCS#12形式の証明書ファイルを用いて、
            // チャレンジ文字列を暗号化します。
            CertificateForClient certification = new CertificateForClient();
            // The key file path is a plain concatenation, so cert_folder_path must end with a
            // separator; for example, "certs/" plus "client.p12" gives "certs/client.p12", while
            // "certs" would give "certsclient.p12".
            encryptedHash = certification.execute(hash, RobotConfig.getValue( "cert_folder_path" ) + RobotConfig.getValue( "cert_pkcs12_file" ), RobotConfig.getValue( "cert_pkcs12_password" ), RobotConfig.getValue( "cert_pkcs12_alias" ));
    		
    		// Second round trip: its Ret_value replaces the first one and becomes the result of
    		// open.
    		ret = challenge_response( encryptedHash );
            return ret;

        } catch (InnerException e) {
		    
		    _logger.error( e );
            throw new RSiException(e);
            
        } catch (Exception e) {
            // Unlike the password open, this catch also wraps any other exception from the helper
            // or certificate step in RSiException.
            _logger.error( e );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- BasicProfile_impl.open end ---" );
        }
    }
    
    /**
     * 暗号化したチャレンジ文字列を送信し、認証結果を取得する.
     * 
     * @param encrypted_hash 暗号化済みのチャレンジ文字列
     * @return 応答の戻り値
     * @throws RSiException 送信に失敗した場合
     */
    private Ret_value challenge_response( String encrypted_hash ) throws RSiException {
        
        _logger.debug( "--- BasicProfile_impl.challenge_response start ---" );
        
        try {
            
            // The challenge_response request carries a single text parameter, encrypted_hash, set
            // through setOperationParam instead of hand-built elements.
            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Basic_profile", "challenge_response" );
            util.setOperationParam("encrypted_hash", encrypted_hash);

            MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
            RSiElementUtil utilRet = new RSiElementUtil( resContents );
            
            return utilRet.getRet_value();

        } catch (InnerException e) {
            _logger.error( e );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- BasicProfile_impl.challenge_response end ---" );
        }
    }

    /* (非 Javadoc)
     * @see org.alvetra.v02.profile.invoker.IBasic_profile#close(long)
     */
    public Ret_value close(long conv_id) throws RSiException {
        
        _logger.debug( "--- BasicProfile_impl.close start ---" );
        
        try {

            RSiElementUtil util = new RSiElementUtil( "http://www.alvetra.org/schemas/V02/Basic_profile", "close" );
            // conv_id is sent as its decimal string, for example 42 becomes "42".
            util.setOperationParam( "conv_id", Long.toString(conv_id));
            MessageContents resContents = _proxy.sendSyncMessage( util.getMessageContents() );
            RSiElementUtil utilRet = new RSiElementUtil( resContents );
            return utilRet.getRet_value();

        } catch (InnerException e) {
            // Only the exception message is logged here, not the exception object, so the stack
            // trace does not appear in the log.
            _logger.error( "BasicProfile_impl.close InnerException Error! : " + e.getMessage() );
            throw new RSiException(e);
        } finally {
            _logger.debug( "--- BasicProfile_impl.close end ---" );
        }
    }
}
