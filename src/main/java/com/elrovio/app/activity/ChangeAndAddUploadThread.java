/*
 * Posts the car form from ChangeAndAddActivity on a background thread. The form holds the plate,
 * frame and engine numbers, brand and model, purchase date, one field that depends on the mode,
 * and up to two photos. The response text reaches the activity's handler as message 0, while a
 * null entity or any exception sends message 1. The client's connection manager is shut down
 * afterwards in every case.
 */
package com.elrovio.app.activity;

import android.graphics.Bitmap;
import android.os.Message;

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

final class ChangeAndAddUploadThread extends Thread{
	final ChangeAndAddActivity activity;
	private final String url;
	ChangeAndAddUploadThread(ChangeAndAddActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, AppConfig.cookieStore);
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("version", activity.getApplicationContext().getString(R.string.version_for_server));
		com.a.a.c.b.b.g mpEntity = new com.a.a.c.b.b.g(com.a.a.c.b.b.c.BROWSER_COMPATIBLE);//创建MultipartEntity对象，并设置HttpMultipartMode
		try {
			// The plate text is split after its first character, so "AB" sends province "A" and
			// city "B". An empty text throws inside substring and ends in message 1.
			mpEntity.a("userCar.plateProvince",
					new com.a.a.c.b.b.a.e(activity.tvPlateNumber.getText().toString()
							.trim().substring(0, 1)));
			mpEntity.a("userCar.plateCity",
					new com.a.a.c.b.b.a.e(activity.tvPlateNumber.getText().toString()
							.trim().substring(1)));
			mpEntity.a("userCar.plateCode",
					new com.a.a.c.b.b.a.e(activity.etNumber.getText().toString().trim()));
			mpEntity.a("userCar.framenum",
					new com.a.a.c.b.b.a.e(activity.etCarFrame.getText().toString().trim()));
			mpEntity.a("userCar.enginenum",
					new com.a.a.c.b.b.a.e(activity.etEngineNumber.getText().toString()
							.trim()));
			// tvBrand holds brand and model separated by a space, so "X Y" sends brand "X" and
			// model "Y". Text with no space throws at index 1 and is reported as message 1.
			mpEntity.a("userCar.brand",
					new com.a.a.c.b.b.a.e(activity.tvBrand.getText().toString().trim()
							.split(" ")[0]));
			mpEntity.a("userCar.carModel",
					new com.a.a.c.b.b.a.e(activity.tvBrand.getText().toString().trim()
							.split(" ")[1]));
			mpEntity.a("userCar.buyDate",
					new com.a.a.c.b.b.a.e(activity.tvBuyTime.getText().toString().trim()));
			// Mode 7 sends the loaded car's carId, and mode 8 sends etReferral's text as
			// recommedMobile. Any other mode sends neither.
			switch(activity.mode){
			case 7:
				mpEntity.a("userCar.carId",
						new com.a.a.c.b.b.a.e(activity.car.getCarId()));
				break;
			case 8:
				mpEntity.a("recommedMobile",
						new com.a.a.c.b.b.a.e(activity.etReferral.getText().toString().trim()));
				break;
			}
			// Each bitmap that is set is compressed to JPEG at quality 75 and added under its own
			// key: uploadFile1 for carPicBitmap and uploadFile2 for drivingLicenseBitmap. Nothing
			// is added for a null bitmap.
			if (null != activity.carPicBitmap) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				activity.carPicBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				byte[] data = stream.toByteArray();
				com.a.a.c.b.b.a.b_2 fileBody = new com.a.a.c.b.b.a.b_2(data,
						"uploadFile1.jpg");
				mpEntity.a("uploadFile1", fileBody);
				stream.close();
			}
			if (null != activity.drivingLicenseBitmap) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				activity.drivingLicenseBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				byte[] data = stream.toByteArray();
				com.a.a.c.b.b.a.b_2 fileBody = new com.a.a.c.b.b.a.b_2(data,
						"uploadFile2.jpg");
				mpEntity.a("uploadFile2", fileBody);
				stream.close();
			}
			httpPost.setEntity(mpEntity);

			// execute blocks this worker thread until the reply arrives, and the activity learns
			// the result only through handler messages.
			HttpResponse httpResp = httpClient.execute(httpPost, httpContext);
			HttpEntity httpEntity = httpResp.getEntity();
			// A null entity counts as failure and sends message 1.
			if (null != httpEntity) {
				String result = EntityUtils.toString(httpEntity, "utf-8");

				if (null != result) {

					Message msg = new Message();
					msg.obj = result;
					msg.what = 0;
					activity.handler.sendMessage(msg);
				}
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1);
		} finally {
			// Runs whether or not the request succeeded, so the client's connections are always
			// released.
			httpClient.getConnectionManager().shutdown();
		}
		super.run();
	}
}
