package qualelio.javacvh264;

import java.io.ByteArrayOutputStream;

import manager.DataManager;

import qualelio.MovieObserver;

import org.alvetra.v02.env.RobotConfig;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * カメラ映像をspanSecond秒ごとのH.264 MP4に圧縮し、DataManagerに渡すスレッド。
 * カメラはロボット設定のcamera_device / camera_formatで選ぶ。
 */
public class JavaCVH264DataObserver extends Thread implements MovieObserver {

	private Logger logger = LoggerFactory.getLogger(JavaCVH264DataObserver.class);

	private int spanSecond = 0;
	private int width = 0;
	private int height = 0;
	private int bitrate = 0;
	private int fps = 0;
	private volatile boolean endFlag;

	/**
	 * コンストラクタ。
	 *
	 * @param spanSecond : 動画のスパン。
	 * @param width : 横幅。
	 * @param height : 縦幅。
	 * @param bitrate : ビットレート。
	 * @param fps : 1秒当たりのフレーム数。
	 */
	public JavaCVH264DataObserver(int spanSecond, int width, int height, int bitrate, int fps) {

		this.spanSecond = spanSecond;
		this.width = width;
		this.height = height;
		this.bitrate = bitrate;
		this.fps = fps;
	}

	/**
	 * JavaCVのFFmpegネイティブライブラリを先に読み込む。
	 */
	public static void load() {

		try {
			FFmpegFrameGrabber.tryLoad();
			FFmpegFrameRecorder.tryLoad();
		} catch (Exception e) {
			LoggerFactory.getLogger(JavaCVH264DataObserver.class).error("FFmpeg読み込みエラー", e);
		}
	}

	@Override
	public void run() {

		FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(RobotConfig.getValue("camera_device", "/dev/video0"));
		grabber.setFormat(RobotConfig.getValue("camera_format", "video4linux2"));
		grabber.setImageWidth(width);
		grabber.setImageHeight(height);
		grabber.setFrameRate(fps);

		try {
			grabber.start();

			while (!endFlag) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(out, width, height);
				recorder.setFormat("mp4");
				recorder.setOption("movflags", "frag_keyframe+empty_moov");
				recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
				recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
				recorder.setFrameRate(fps);
				recorder.setVideoBitrate(bitrate);
				try {
					recorder.start();
					// spanSecond秒分のフレームを記録する
					for (int i = 0; i < spanSecond * fps && !endFlag; i++) {
						Frame frame = grabber.grabImage();
						if (frame == null) {
							endFlag = true;
							break;
						}
						recorder.record(frame);
					}
					recorder.stop();
				} finally {
					recorder.release();
				}
				DataManager.getInstance().set_camera_image(out.toByteArray());
			}
		} catch (Exception e) {
			logger.error("カメラ映像の圧縮エラー", e);
		} finally {
			try {
				grabber.release();
			} catch (Exception e) {
				logger.error("カメラの解放エラー", e);
			}
		}
	}

	@Override
	public void close() {

		endFlag = true;
	}
}
