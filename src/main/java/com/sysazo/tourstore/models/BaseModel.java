/*
 * Gives model subclasses one shared Gson instance and a generic JSON-to-object helper.
 */
package com.sysazo.tourstore.models;

import com.google.gson.Gson;
import com.sysazo.tourstore.util.Loger;

import java.lang.reflect.Type;

public abstract class BaseModel
{
    public static Gson gson = new Gson();

    public static <T> T  newObjectFromJson(String json,
            Type c)
    {
        // Stays null if parsing throws; the error is logged under the target type's name instead.
        T object = null;
        try
        {
            object = gson.fromJson(json, c);
        }
        catch (Exception e)
        {
            Loger.e(c.toString(), e.getMessage());
        }
        return object;
    }

}
