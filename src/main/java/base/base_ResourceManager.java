/*
 * Loads files from the app's assets through a static AssetManager. Init must run first, since both
 * loaders use the stored manager; base_define.Init calls it with the application context.
 */
package base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 此类用来获得Assets中的资源
 * 
 * @category 基础类
 */
public class base_ResourceManager {
	
	public static Context m_pContext = null;
	public static AssetManager m_pAssetManager;
	
	/**
	 * 类初始化
	 * @param pC
	 * 		Context对象
	 */
	public static void Init(Context pC)
	{
		m_pContext = pC;
		m_pAssetManager = m_pContext.getResources().getAssets();
	}
	
	/**
	 * 释放某图片缓存(目前为空实现)
	 * @param sPath
	 * 		文件路径
	 */
	public static void releaseImageCache(String sPath) {
	    
  }
	
	/**
	 * 清除所有图片缓存(目前为空实现)
	 */
	public static void clearImageCache(){
       
  }
  	
	  /**
	   * 获得Assets中的某文件图片
	   * @param fileName
	   * 		文件路径
	   * @return
	   * 		Bitmap对象
	   */
  public static Bitmap getImageFromAssetsFile(String fileName)
  { 
      Bitmap image = null;
      
      try{
      	// On IOException the error is logged with the path and null is returned.
      	// BitmapFactory.decodeStream also yields null when the bytes are not a decodable image, so
      	// callers must check for null.
      	InputStream is = m_pAssetManager.open(fileName);
          image = BitmapFactory.decodeStream(is);
          is.close();
      }catch(IOException ioe){
      	Log.e("打开文件错误：", fileName);
      }
      return image;
  }  

  /**
   * 获得Assets中某文件的描述符
   * @param fileName
   * 		文件路径
   * @return
   * 		AssetFileDescriptor对象,失败时为null
   */
  public static AssetFileDescriptor getFileDescriptorFromAssetsFile(String fileName)
  { 
      AssetFileDescriptor afd = null;
      
      try{
      	// openFd works only for assets stored uncompressed in the package; for other assets it
      	// throws, and null is returned after logging.
      	afd = m_pAssetManager.openFd(fileName);
      }catch(IOException ioe){
      	Log.e("打开文件错误：", fileName);
      }
      return afd;
  }  
}
