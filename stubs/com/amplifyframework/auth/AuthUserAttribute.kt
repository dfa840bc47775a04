// Stand-in for Amplify's com.amplifyframework.auth.AuthUserAttribute and AuthUserAttributeKey (amplify core, not
// served here): one attribute of a user, such as its e-mail.
package com.amplifyframework.auth

class AuthUserAttributeKey(val keyString: String)

class AuthUserAttribute(val key: AuthUserAttributeKey, val value: String)
