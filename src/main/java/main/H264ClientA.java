/*
 * Starts the camera client: it reads settings, connects with the configured robot id and registers
 * a shutdown hook that disconnects. It then calls JavaCVH264DataObserver.load and polls the
 * connection once a second, exiting when the connection is lost.
 */
package main;

import connector.Connector;

import manager.DataManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import qualelio.javacvh264.JavaCVH264DataObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H264ClientA{
	
	
	/**
	 * ログ出力クラス。
	 */
	private static Logger logger = LoggerFactory.getLogger(H264ClientA.class);

	/**
	 * 設定ファイルから設定情報を読み込む。
	 * 設定ファイルが読み込めなければ、空のhashを返す。
	 * 
	 * @return 設定情報hash.
	 */
	public static HashMap<String,String> readConfig(){
		
		HashMap<String,String> hashmap = new HashMap<String,String>();
		Properties properties = new Properties();
		// Relative path, resolved against the working directory the program starts in.
		String config_path = "Config/Config.properties";
		InputStream istream = null;
		
		try{
			
			// 読み込むファイルを取得
			istream = new FileInputStream(config_path);
			 
			// propertiesファイルを読み込む
			properties.load(istream);
			
			// 取得結果をhashに移す
			Map.Entry<String,String> entry;
			// Properties holds Object keys and values, so each entry is cast; values loaded from a
			// file are strings.
			Set<?> set = properties.entrySet();
			Iterator<?> it = set.iterator();
			while (it.hasNext()) {
				entry = (Map.Entry<String,String>) it.next();
				hashmap.put(entry.getKey(),entry.getValue());
			}
			 
			return hashmap;
			
		//例外処理
		}catch(FileNotFoundException e){
			
			System.out.println("ファイルが見つかりませんでした");
			e.printStackTrace();
			
		}catch(IOException e){
			
			e.printStackTrace();
		}finally{
			
			if(istream != null){
				try{
					istream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		
		// Reached after either exception, returning an empty map so later lookups give null.
		return hashmap;
	}
	
	/**
	 * main関数。
	 * @param args
	 */
	public static void main(String... args){
		
		//clientA RSNPクライアントA全体の制御=============================================================
		Connector connector = Connector.getInstance();
		//1、設定ファイルから端末情報を形成
		HashMap<String,String> hashmap = readConfig();
		// A missing robot_id stores null here, and the connect call below then logs in as
		// "null_camera"; a robot_id of r1 gives r1_camera.
		DataManager.getInstance().set_robotid(hashmap.get("robot_id"));
		
		//2、接続処理
		boolean connected = connector.connect(hashmap.get("end_point"),hashmap.get("robot_id") + "_camera","<password>");
		
		if(connected){
			
			logger.info( "main server connected" );
					
			// The hook runs on the System.exit below as well as on normal JVM shutdown.
			Runtime.getRuntime().addShutdownHook( new Thread( () -> {
				
				//6、切断処理。
				boolean disconnected = connector.disconnect();
				if(disconnected){
					System.out.println("server disconnect success");
				}else{
					System.out.println("Fail to disconnect server");
				}
	
			}));

			JavaCVH264DataObserver.load();

			//3、無限ループ。
			//無限ループで接続を維持する。
			while(true){
				
				// An interrupt only cuts the current sleep short; the loop keeps running.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				
				// After a lost connection, this first disconnect clears connect_state, so the
				// hook's second call sends nothing and reports success.
				if( ! connector.isConnected() ){
					logger.info( "RSNP切断検知したので終了します。" );
					connector.disconnect();
					System.exit(0);
				}
			}
		}else{
			logger.info( "not found server." );
		}
	}
	
		
}
