/*
 * Holds one static music player and one sound pool of short effects keyed by asset path, both
 * played at the volume read by Init, which must run first. setBGM loads the music, PlayBGM
 * prepares and starts it, and StopBGM stops it. LoadSound must come before PlaySound for a path,
 * and Release unloads all effects and frees the player.
 */
package base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class base_soundmanager {

	private static HashMap<String, Integer> m_pSPMap = new HashMap<String, Integer>();
	private static SoundPool         m_pSP;
	private static int               m_nVolume;
	private static MediaPlayer       m_pMP = null ;
	
	public static void Init(Context c){
		m_nVolume = ((AudioManager)c.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	public static void setBGM(String sPath,boolean bLoop){
		if( m_pMP != null )
			m_pMP.release();
		m_pMP = new MediaPlayer();
		try {
			AssetFileDescriptor pF = base_ResourceManager.getFileDescriptorFromAssetsFile(sPath);
		    // The descriptor is closed once its offset and length have been handed to the player.
		    m_pMP.setDataSource(pF.getFileDescriptor(), pF.getStartOffset(), pF.getLength());
		    pF.close();
    		m_pMP.setLooping(bLoop);
    		m_pMP.setVolume(m_nVolume, m_nVolume);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void PlayBGM(){
		if(base_define.BGM_NOSOUND)
			return;
		try {
			// prepare runs before every start because a MediaPlayer that is newly given its data,
			// or stopped by StopBGM, must be prepared before start.
			if( m_pMP != null && !m_pMP.isPlaying() ){
					m_pMP.prepare();
					m_pMP.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void StopBGM(){
		if( m_pMP != null ){
			m_pMP.stop();
		}
	}
	
	public static void PlaySound(String sPath){
		// A path that was never loaded, or whose load failed, plays nothing.
		if( m_pSP != null && m_pSPMap.containsKey(sPath) ){
			m_pSP.play(m_pSPMap.get(sPath), m_nVolume, m_nVolume, 1, 0, 1);
		}
	}
	
	public static void LoadSound(String sPath){
		if( m_pSP == null ){
			// Created on first use, with up to 10 sounds playing at once.
			m_pSP = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		}
		if( !m_pSPMap.containsKey(sPath)){
			AssetFileDescriptor pF = base_ResourceManager.getFileDescriptorFromAssetsFile(sPath);
			int nID = m_pSP.load(pF.getFileDescriptor(), pF.getStartOffset(), pF.getLength(), 1);
			try { pF.close(); } catch (IOException e) { e.printStackTrace(); }
			// load returns 0 on failure, so such a path stays unmapped and a later call tries it
			// again.
			if(nID != 0)
				m_pSPMap.put(sPath, nID);
		}
	}
	
	/**
	 * The sound pool itself is kept, so LoadSound can fill it again.
	 */
	public static void Release(){
		for (Iterator<Integer> _ite = m_pSPMap.values().iterator(); _ite.hasNext();) {
			int t = _ite.next().intValue();
			m_pSP.unload(t);
		}
		m_pSPMap.clear();
		if( m_pMP != null ) {
			m_pMP.release();
			m_pMP = null;
		}
	}
}
