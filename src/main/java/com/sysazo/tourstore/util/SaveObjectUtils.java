/*
 * Persists one CompetenceBean in the private "mainInfo" preferences under the key "oAuth_1".
 * saveOAuth Java-serializes the bean, Base64-encodes the bytes and stores them as text. readOAuth
 * decodes and deserializes that text back into a bean. Both methods print and swallow I/O
 * failures, so a failed read returns null rather than throwing.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sysazo.tourstore.bean.CompetenceBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class SaveObjectUtils {
	/** 存储oauth */
	public static void saveOAuth(CompetenceBean competence, Context context) {
		SharedPreferences settings = context.getSharedPreferences("mainInfo",
				Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream overAuthStream = null;
		try {
			overAuthStream = new ObjectOutputStream(baos);
			// The bean, and every field it holds, must be Serializable or this throws and nothing
			// is stored.
			overAuthStream.writeObject(competence);
			String productBase = new String(
					Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("oAuth_1", productBase);
			// commit writes synchronously; its success flag is ignored, and the log below runs
			// even after a failure.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				overAuthStream.flush();
				overAuthStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.i("ok", "存储成功");
	}

	/** 读取oauth */
	public static CompetenceBean readOAuth(Context context) {
		SharedPreferences settings = context.getSharedPreferences("mainInfo",
				Context.MODE_PRIVATE);
		// With no saved entry there is no serialization header, so the ObjectInputStream
		// constructor throws and the method returns null.
		String productBase = settings.getString("oAuth_1", "");
		byte[] base64Byte = Base64.decodeBase64(productBase.getBytes());
		ByteArrayInputStream bais = null;
		ObjectInputStream authStream = null;
		CompetenceBean competenceBean = null;
		try {
			bais = new ByteArrayInputStream(base64Byte);
			authStream = new ObjectInputStream(bais);
			// Reading needs a class shape that is compatible with the one written; otherwise the
			// read fails and null is returned.
			competenceBean = (CompetenceBean) authStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bais.close();
				authStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return competenceBean;
	}
}
