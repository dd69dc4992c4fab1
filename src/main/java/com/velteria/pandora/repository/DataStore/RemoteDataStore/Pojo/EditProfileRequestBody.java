/*
 * Request body that Gson writes as a single "name" field for a profile edit.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

import com.google.gson.annotations.SerializedName;

public class EditProfileRequestBody {
    @SerializedName("name")
    private final String name;

    public EditProfileRequestBody(String name) {
        this.name = name;
    }
}
