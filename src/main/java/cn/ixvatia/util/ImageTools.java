package cn.ixvatia.util;

import java.io.File;

/**
 * 图片文件工具
 */
public class ImageTools {

	/**
	 * 删除目录dirPath下名为fileName的图片文件
	 */
	public static void deletePhotoAtPathAndName(String dirPath, String fileName) {
		File file = new File(dirPath, fileName);
		// Directories and missing paths are skipped. A failed delete is ignored.
		if (file.isFile()) {
			file.delete();
		}
	}
}
