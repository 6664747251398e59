/*
 * Builds and sends the certification form as a multipart POST on a background thread, then reports
 * back through activity.handler. The text fields come from the activity's views and up to five
 * selected bitmaps are added as JPEG parts; the request carries AppConfig.cookieStore and a
 * version header. A non-null response body is posted as message 0 with the string, and a missing
 * entity or any exception posts message 1.
 */
package com.elrovio.app.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.a.a.c.b.b.c;
import com.a.a.c.b.b.g;
import com.a.a.c.b.b.a.b_2;
import com.a.a.c.b.b.a.e;
import com.elrovio.R;
import com.elrovio.app.config.AppConfig;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
	 * 
	 *         <p>
	 *         维修工上传图片提交信息线程
	 */
	final class RepairManUploadThread extends Thread {
		/**
		 * Holds the most recently built photo part; each one is added to the form before the next
		 * replaces it.
		 */
		private b_2 filePart;
		private final String url;
		final RepairManActivity activity;
		RepairManUploadThread(RepairManActivity activity,String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void run() {
			final HttpClient httpClient = new DefaultHttpClient();
			final HttpContext localContext = new BasicHttpContext();
			
			// Attaching the shared store sends the cookies held in AppConfig.cookieStore with this
			// request.
			localContext
					.setAttribute(ClientContext.COOKIE_STORE, AppConfig.cookieStore);
			
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("version", activity.getApplicationContext().getString(R.string.version_for_server));

			g multipartParams = new g(
					c.BROWSER_COMPATIBLE);
			
			try {
				multipartParams.a("workMaintenancer.resume", new e(
						activity.etSelfIntroduce.getText().toString().trim()));
				// The work-life text is sent without its 年 suffix: "5年" becomes "5" and "10年"
				// becomes "10".
				multipartParams.a("workMaintenancer.workLife", new e(
						activity.tvWorkTime.getText().toString().trim().replace("年", "")));//去掉年后面字的
				// Spaces in the area and brand text become commas, so "A B C" is sent as "A,B,C".
				multipartParams.a("workMaintenancer.workArea", new e(
						activity.tvRepairLocal.getText().toString().trim().replace(" ", ",")));
				multipartParams.a("workMaintenancer.workCarBrand", new e(
						activity.tvRepairBrand.getText().toString().trim().replace(" ", ",")));
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				byte[] b;
				// Unselected photos add no part, so the form carries zero to five files; byteOut
				// is reset before each compress so one photo's bytes never mix with the previous
				// one's.
				if (activity.picOne != null) {// 是否已选择此张照片
					byteOut.reset();
					// JPEG quality is 75 on a scale of 0 to 100.
					activity.picOne.compress(Bitmap.CompressFormat.JPEG,75,byteOut);
					b = byteOut.toByteArray();
					filePart = new b_2(b, "uploadFile1.jpg");
					multipartParams.a("uploadFile1", filePart);
				}
				if (activity.picTwo != null) {// 是否已选择此张照片
					byteOut.reset();
					activity.picTwo.compress(Bitmap.CompressFormat.JPEG,75,byteOut);
					b = byteOut.toByteArray();
					filePart = new b_2(b, "uploadFile2.jpg");
					multipartParams.a("uploadFile2", filePart);
				}
				if (activity.picThree != null) {// 是否已选择此张照片
					byteOut.reset();
					activity.picThree.compress(Bitmap.CompressFormat.JPEG,75,byteOut);
					b = byteOut.toByteArray();
					filePart = new b_2(b, "uploadFile3.jpg");
					multipartParams.a("uploadFile3", filePart);
				}
				if (activity.picFour != null) {// 是否已选择此张照片
					byteOut.reset();
					activity.picFour.compress(Bitmap.CompressFormat.JPEG,75,byteOut);
					b = byteOut.toByteArray();
					filePart = new b_2(b, "uploadFile4.jpg");
					multipartParams.a("uploadFile4", filePart);
				}
				if (activity.picFive != null) {// 是否已选择此张照片
					byteOut.reset();
					activity.picFive.compress(Bitmap.CompressFormat.JPEG,75,byteOut);
					b = byteOut.toByteArray();
					filePart = new b_2(b, "uploadFile5.jpg");
					multipartParams.a("uploadFile5", filePart);
				}
				byteOut.close();
				httpPost.setEntity(multipartParams);
				HttpResponse httpResponse = httpClient.execute(httpPost,
						localContext);
				HttpEntity httpEntity = httpResponse.getEntity();
				// Only a missing entity posts message 1 here; exceptions from building, sending or
				// reading fall to the catch below.
				if (httpEntity != null) {
					String result = EntityUtils.toString(httpEntity, "utf-8");
					if (result != null) {
						Message msg = new Message();
						msg.obj = result;
						msg.what = 0;
						activity.handler.sendMessage(msg);
					}
				}else{
					activity.handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(1);
			} finally {
				// Shutting the connection manager in finally releases the client's connections on
				// every path, success or failure.
				httpClient.getConnectionManager().shutdown();
			}
			super.run();
		}
}
