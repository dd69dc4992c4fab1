/*
 * Holds a list of ApiResponse values under the JSON key "result", and can also wrap a single value
 * as a one-item list.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class BulkResult<T> {
    @SerializedName("result")
    public List<ApiResponse<T>> result;

    public BulkResult(List<ApiResponse<T>> result) {
        this.result = result;
    }

    public BulkResult(T result) {
        // Collections.singletonList is fixed-size, so this list cannot be added to later.
        this.result = Collections.singletonList(new ApiResponse<T>(result));
    }
}
