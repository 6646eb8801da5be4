package com.pelsara.RemoteController.MTools;

import com.google.gson.Gson;

public class GsonTool {

    /**
     * Reads one JSON object back into a bean of the given class.
     */
    public static <T> T getBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
