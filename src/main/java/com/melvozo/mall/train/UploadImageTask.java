/*
 * Uploads one local image file as a multipart POST and places the file under the part name
 * FileItem. Unlike the query tasks, it sends no token or sign.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class UploadImageTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080"
			+ "/commMallWeb/AjaxFileUpload";
	private static final String TAG = UploadImageTask.class.getSimpleName();
	String filePath;

	public UploadImageTask(String filePath) {
		setTaskId(TaskID.UPLOAD_IMAGE_TASK_ID);
		this.filePath = filePath;
	}

	@Override
	protected void doWork() {
		FileBody mFileBody = null;
		MultipartEntity reqEntity = null;
		// With a null or empty path no entity is built, and reqEntity stays null when it is passed
		// to http.post.
		if (filePath != null && !filePath.equals("")) {
			File file = new File(filePath);
			mFileBody = new FileBody(file);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("FileItem", mFileBody);
		}
		final Response resp = http.post(URL, reqEntity);
		LogUtils.log(TAG, resp.toString());
		setResponse(resp);
	}

}
