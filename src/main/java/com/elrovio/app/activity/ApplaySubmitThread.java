/*
 * Posts the name, ID number, bank and area fields from ApplayActivity on a background thread and
 * reports the outcome through the activity's handler. run reads the form's views, builds the
 * request entity from them, and executes it with the shared AppConfig cookie store. It sends
 * message 0 with the response text, or message 1 when there is no entity or anything throws. The
 * client's connection manager is shut down afterwards in every case.
 */
package com.elrovio.app.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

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

final class ApplaySubmitThread extends Thread {
	final ApplayActivity activity;
	private final String url;
	ApplaySubmitThread(ApplayActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
		// The request shares cookies with every other request that uses AppConfig.cookieStore.
		httpContext.setAttribute(ClientContext.COOKIE_STORE, AppConfig.cookieStore);
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("version", activity.getApplicationContext().getString(R.string.version_for_server));
		com.a.a.c.b.b.g mpEntity = new com.a.a.c.b.b.g(com.a.a.c.b.b.c.BROWSER_COMPATIBLE);
		try {
			mpEntity.a("userMain.fullname",new com.a.a.c.b.b.a.e(activity.etSalesmanName.getText().toString().trim()));
			mpEntity.a("userMain.userIdentity",new com.a.a.c.b.b.a.e(activity.etIdCard.getText().toString().trim()));
			mpEntity.a("userCar.bankName",new com.a.a.c.b.b.a.e(activity.etOpenBank.getText().toString().trim()));
			// Spaces are stripped because the bank number field's text is grouped with spaces as
			// the user types.
			mpEntity.a("userCar.bankAccount",new com.a.a.c.b.b.a.e(activity.etBankNumber.getText().toString().trim().replace(" ", "")));
			
			final String areaText = activity.tvArea.getText().toString().trim();
			// Area ids are sent only when the area text is longer than 4 characters. It is split
			// on single spaces into province, city and area names, so "A B C" gives three names.
			if(!TextUtils.isEmpty(areaText) && areaText.length()>4){
				String[] areaNames = areaText.split(" ");
				// The province id is the pid of the first entry that cityMap lists under the
				// province name. The city id is found the same way in areaMap, and the area id
				// comes straight from areaIdMap.
				mpEntity.a("userMain.provinceConfigAreaDict.areaId",
						new com.a.a.c.b.b.a.e(activity.cityMap.get(areaNames[0]).get(0).getPid()));
				mpEntity.a("userMain.cityConfigAreaDict.areaId",
						new com.a.a.c.b.b.a.e(activity.areaMap.get(areaNames[1]).get(0).getPid()));
				mpEntity.a("userMain.areaConfigAreaDict.areaId",
						new com.a.a.c.b.b.a.e(activity.areaIdMap.get(areaNames[2])));
			}
			
			if(activity.isSalesman){
				mpEntity.a("positionType",new com.a.a.c.b.b.a.e("21"));
			}else{
				mpEntity.a("positionType",new com.a.a.c.b.b.a.e("31"));
			}
			
			// The cropped photo, when one was chosen, goes as a JPEG file part like the repairman's.
			if (activity.attestationPic != null) {
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				activity.attestationPic.compress(Bitmap.CompressFormat.JPEG, 75, byteOut);
				mpEntity.a("uploadFile1", new com.a.a.c.b.b.a.b_2(byteOut.toByteArray(), "uploadFile1.jpg"));
			}
			
			httpPost.setEntity(mpEntity);
			
			// execute blocks this worker thread until the reply arrives, and the activity sees the
			// result only through handler messages.
			HttpResponse httpResp = httpClient.execute(httpPost, httpContext);
			HttpEntity httpEntity = httpResp.getEntity();
			// A null entity counts as failure and sends message 1. A non-null body string goes out
			// as message 0, with the text in obj.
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
