/*
 * Drains one process stream into a memory buffer on its own thread. getInputStreamData returns
 * what has been collected so far, so the result is complete only after the thread has been joined.
 */
package qualelio.ffmpegbat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputStreamThread extends Thread {


	/**
	 * The logger name includes this thread's string form, so each reader logs under its own name.
	 */
	private Logger logger = LoggerFactory.getLogger(String.format("%s %s", InputStreamThread.class, toString()));
	
	private InputStream is;
	private ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
	
	public InputStreamThread(InputStream is) {
		
		this.is = is;
	}
	
	public void run() {
		
		int size = 0;
		
		int readSize = 1024; 
		
		byte[] data = new byte[readSize];
		
		
		
		try (BufferedInputStream bis = new BufferedInputStream(is)) {
			// ストリームの終端まで読み込んでバッファに溜める
			while((size =bis.read(data, 0, data.length)) !=  -1)
			{
				// Each read takes up to 1024 bytes, and only the count actually read is written to
				// the buffer.
				baos.write(data, 0, size);
				
				data = new byte[readSize];
			}
		} catch (IOException e) {
			logger.error("バッチからのデータ取得エラー",e);
		}
	}
	
	public byte[] getInputStreamData() {
		
		try {
			
			baos.flush();
			
			byte[] data = baos.toByteArray();
			
			baos.close();
			
			return data;
			
		} catch (IOException e) {
			
			logger.error("バッファからのデータ取得エラー",e);
			
			// A failure yields an empty array.
			return new byte[0];
		}
	} 
}
