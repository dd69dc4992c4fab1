/*
 * Password-change payload whose public field names are also its JSON keys. The scope is fixed when
 * the object is built, and setNewPassword returns this so calls can be chained.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

public class OTP {
    public String old_password;
    public String new_password;
    public String scope;
    public String token;

    public OTP(String old_password) {
        this.old_password = old_password;
        this.scope = "password_change";
    }

    public OTP setNewPassword(String new_password) {
        this.new_password = new_password;
        return this;
    }
}
