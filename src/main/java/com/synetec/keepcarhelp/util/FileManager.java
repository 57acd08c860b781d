/*
 * Builds directory paths, each ending in a slash, for saved files and voice recordings by
 * appending a folder name to CommonUtil.getRootFilePath().
 */
package com.synetec.keepcarhelp.util;

public class FileManager {
	
	/**
	 * 获取保存文件的路径
	 * @return
	 */
	public static String getSaveFilePath(){
		if(CommonUtil.hasSDCard()){
			return CommonUtil.getRootFilePath() + "qpy/";
		}else{
			return CommonUtil.getRootFilePath() + "qpy/";
		}
	}
	
	/**
	 * 获取保存录音的路径
	 * @return
	 */
	public static String getSaveVoicePath(){
		if(CommonUtil.hasSDCard()){
			return CommonUtil.getRootFilePath() + "qpy_voice/";
		}else{
			return CommonUtil.getRootFilePath() + "qpy_voice/";
		}
	}

}
