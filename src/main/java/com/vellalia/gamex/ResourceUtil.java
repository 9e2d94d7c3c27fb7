/*
 * Looks up resource ids by name at run time in the calling context's own package, and loads a JSON
 * object from an asset file. Each id method hands its name to Resources.getIdentifier with one
 * fixed resource type, which returns 0 when no such resource exists, so callers get 0 for a
 * missing name. getAssets joins the file's lines, drops a fixed prefix and parses the rest; any
 * exception is printed and null is returned.
 */
package com.vellalia.gamex;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 资源相关
 */
public class ResourceUtil {

    /**
     * 获取 RLayout里面文件的ID
     * 
     * @param context
     * @param name
     *            RLayout里面的name字符串
     * @return 资源id
     */
    public static int getLayoutId(Context context, String name) {
        // WebViewActivity and LeyoActivity pass this result straight to setContentView, so the
        // named layout must exist in the app's own package.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * 获取 RString里面文件的ID
     * 
     * @param context
     * @param name
     * @return 资源id
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * 获取 RDrawable里面文件的ID
     * 
     * @param context
     * @param name
     * @return 资源id
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 获取 RStyle里面文件的ID
     * 
     * @param context
     * @param name
     * @return 资源id
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * 获取 id资源
     * 
     * @param context
     * @param name
     * @return 资源id
     */
    public static int getId(Context context, String name) {
        // LeyoActivity finds its dialog buttons and text with this; a 0 id makes findViewById
        // return null.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
	
    /**
     * Returns null when the file cannot be opened or its content is not a valid JSON object.
     */
    public static JSONObject getAssets(Context context, String fileName) {
		JSONObject json = null;
		try {
			InputStream is = context.getAssets().open(fileName);
			if (is != null) {
				StringBuilder jsonStringBuilder = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				while (reader.ready()) {
					// readLine strips line endings, so lines are joined with nothing between them:
					// a file holding {"a": on one line and 1} on the next becomes {"a":1}.
					jsonStringBuilder.append(reader.readLine());
				}
				reader.close();
				String jsonString = jsonStringBuilder.toString();
				// 跳过前10个字符，其后为JSON内容
				if (jsonString.length() > 10) {
					// For example, a 15-character string keeps only its last 5 characters; a
					// string of 10 characters or fewer is parsed whole.
					jsonString = jsonString.substring(10);
				}
				json = new JSONObject(jsonString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
