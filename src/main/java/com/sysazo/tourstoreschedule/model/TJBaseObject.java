/*
 * Shared base for models, giving them one Gson instance and a helper that turns JSON text into an
 * object of a given type.
 */
package com.sysazo.tourstoreschedule.model;

import com.google.gson.Gson;
import com.sysazo.tourstoreschedule.util.Loger;

import java.lang.reflect.Type;

/**  
 * 类名称：TJBaseObject  
 * 类描述：容器基类 --> 封装好的模型基类，方便为模型提供容器 
 */
public abstract class TJBaseObject {

	public static Gson gson = new Gson();

	/**
	 * Accepts a Type, so either a Class or a generic type works. Any parse error is logged under
	 * the type's name and gives null. Because the cast is unchecked, a wrong T fails only where
	 * the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T newObjectFromJson(String json, Type cls) {

		Object object = null;
		try {
			object = gson.fromJson(json, cls);
		} catch (Exception ex) {
			Loger.e(cls.toString(), ex.getMessage());
			object = null;
		}

		return (T) object;
	}
}
