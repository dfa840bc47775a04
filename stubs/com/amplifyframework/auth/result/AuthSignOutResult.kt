// Stand-in for Amplify's com.amplifyframework.auth.result.AuthSignOutResult (amplify core, not served here).
package com.amplifyframework.auth.result

abstract class AuthSignOutResult
