/*
 * Joins the ids of the mentions with ", ", e.g. ids 3 and 8 give "3, 8"; an empty list gives "".
 */
package com.velteria.pandora.util;

import android.text.TextUtils;

import com.velteria.pandora.pojo.Mention;

import java.util.List;

public class ListConverter {

    public static String joinIds(List<Mention> mentions) {
        String result = "";
        for (Mention mention : mentions) {
            if (TextUtils.isEmpty(result)) {
                result = String.valueOf(mention.id);
            } else {
                result += ", " + String.valueOf(mention.id);
            }
        }
        return result;
    }
}
