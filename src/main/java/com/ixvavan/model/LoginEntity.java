/*
 * Carries login credentials for JSON, mapping only the annotated Username and Password fields.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.util.LoginUtil;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class LoginEntity {
	@JsonField(name = "Username")
	public String username;

	@JsonField(name = "Password")
	public String password;

	public LoginEntity(String username, String password) {
		this.username = username;
		// Stores what LoginUtil.getMD5EncryptedString returns for the given password, not the
		// value passed in.
		this.password = LoginUtil.getMD5EncryptedString(password);
	}

	public LoginEntity() {
		//needed for LoganSquare to function
	}
}
