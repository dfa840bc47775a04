// Stand-in for Amplify's com.amplifyframework.auth.AuthUser (amplify core, not served here): the signed-in user.
package com.amplifyframework.auth

class AuthUser(val userId: String, val username: String)
