package qualelio.ffmpegbat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorStreamThread extends Thread {

	private Logger logger = LoggerFactory.getLogger(String.format("%s %s", ErrorStreamThread.class, toString()));

	private InputStream is;
	private List<String> stringList = new ArrayList<String>();

	public ErrorStreamThread(InputStream is) {

		this.is = is;
	}

	public void run() {

		try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			// ストリームの終端まで1行ずつ読み込む
			String line;
			while ((line = br.readLine()) != null) {
				stringList.add(line);
			}
		} catch (IOException e) {
			logger.error("バッチからの標準エラー取得エラー", e);
		}
	}

	public List<String> getStringList() {

		return stringList;
	}
}
