/*
 * Copies an image file into the public Pictures directory on a background thread; the caller reads
 * getIsSuccess and getWriteImgPath once run has finished.
 */
package org.cocos2dx.cpp;

import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SimpleImageStorageSaveThread extends Thread {
	private String _baseImgPath;
	private boolean _isSuccess;
	private String _fileName;
	private Uri _writeImgPath = null;

	public Uri getWriteImgPath() { return _writeImgPath;}
	public String getBaseImgPath() { return _baseImgPath;}
	public String getFileName() { return _fileName;}
	public boolean getIsSuccess() { return _isSuccess;}
	
	SimpleImageStorageSaveThread(String baseImgPath,String fileName)
	{
		_baseImgPath = baseImgPath;
		_isSuccess = false;
		_fileName = fileName;
	}

	@Override
	public void run() {
		// Any read or write error is logged and returns early, leaving _isSuccess false and
		// _writeImgPath null.
		_isSuccess = false;
		byte[] imgByte = null;
		try {
			imgByte = readFileToByte(_baseImgPath);
		}catch(Exception e) {
			AppActivity.Log(e.getMessage());
			return;
		}
		File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File saveFile = new File(savePath, _fileName);
		// mkdir creates only the last directory level; an existing file with the same name is
		// overwritten by the stream below.
		if (! savePath.exists()) {
			savePath.mkdir();
		}
		try (FileOutputStream fos = new FileOutputStream(saveFile)) {
			fos.write(imgByte);
		} catch (Exception e) {
			AppActivity.Log(e.getMessage());
			return;
		}
		_writeImgPath = Uri.fromFile(saveFile);
		_isSuccess = true;
	}
	
    private static byte[] readFileToByte(String filePath) throws Exception {
        byte[] b = new byte[1];
        FileInputStream fis = new FileInputStream(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads one byte per call until read returns -1 at end of file, then returns all collected
        // bytes.
        while (fis.read(b) > 0) {
            baos.write(b);
        }
        baos.close();
        fis.close();
        return baos.toByteArray();
    }
}
