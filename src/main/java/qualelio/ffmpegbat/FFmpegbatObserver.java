/*
 * Runs an ffmpeg batch file over and over on a worker thread until close is called. Each run goes
 * through a ProcessTask on a single-thread executor and is given 60 seconds. Its exit code,
 * duration and standard error lines are then logged. Thread.start satisfies MovieObserver.start.
 */
package qualelio.ffmpegbat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import qualelio.MovieObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FFmpegbatObserver extends Thread implements MovieObserver{

	private Logger logger = LoggerFactory.getLogger(FFmpegbatObserver.class);
	
	private int spanSecond = 0;
	private int width = 0;
	private int height = 0;
	private int fps = 0;
	/**
	 * Volatile so that a close call from another thread is seen by the loop; it is checked only
	 * between runs, so a run already in progress finishes or times out first.
	 */
	private volatile boolean endFlag;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param spanSecond : 動画のスパン。
	 * @param width : 横幅。
	 * @param height : 縦幅。
	 * @param fps : 1秒当たりのフレーム数。
	 */
	public FFmpegbatObserver(int spanSecond, int width, int height, int fps){
		
		this.spanSecond = spanSecond;
		this.width = width;
		this.height = height;
		this.fps = fps;
	}
		
	@Override
	public void run(){
		
		ExecutorService pool = Executors.newSingleThreadExecutor();
		
		String ffmpegPath = "C:\\Users\\example_user\\git\\RSNPClientforRSNPUnit\\"
				+ "RSNPCameraClient\\Config\\ffmpeg-args.bat";
		
		try{
		
			while (!endFlag) {
				long start = System.currentTimeMillis();
				
				// The four numbers reach the batch file as its arguments in the order span, width,
				// height, fps.
				ProcessTask task = new ProcessTask(ffmpegPath,
						Integer.toString(spanSecond),
						Integer.toString(width),
						Integer.toString(height),
						Integer.toString(fps));
				
				Future<Integer> future = pool.submit(task);
				try {

					int exitValue = future.get(60, TimeUnit.SECONDS);
					long end = System.currentTimeMillis();
					logger.info(String.format("ffpmeg 実行結果[%d] 実行時間[%d]msec", exitValue, (end - start)));
					
					// Standard output is read into memory and discarded.
					task.getInputStream().getInputStreamData();

				} catch (Exception e) {

					// After logging, cancel(true) interrupts the task while it waits on the
					// process, which makes ProcessTask destroy the process.
					logger.info("ffpmeg 実行時エラー", e);
					// 時間切れなどで終わっていないffmpegは止める
					future.cancel(true);
				}

				// 起動できなかったときは標準エラーの読み取りスレッドがない
				List<String> errorStream = task.getErrorStream() != null ? task.getErrorStream().getStringList() : Collections.<String>emptyList();
				
				for (String aErrorStream : errorStream) {
					logger.info(String.format("ffmpeg 標準エラーの内容[%s]", aErrorStream));
				}
			}
		}finally {
			
			// shutdownNow interrupts a run still in progress when the loop ends through an
			// exception.
			pool.shutdownNow();
		}
	}

	@Override
	public void close() {
		
		endFlag = true;
	}
	
	
}
