package com.pelsara.RemoteController.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GetPathFromUri4kitkat {

    /**
     * The file path behind a picked image: a file Uri gives its own path, a content Uri the _data
     * column of its row. Anything else, or a row without a path, gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String column = MediaStore.MediaColumns.DATA;
            Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(column));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
