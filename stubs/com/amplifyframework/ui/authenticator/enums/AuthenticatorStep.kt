// Stand-in for Amplify UI's com.amplifyframework.ui.authenticator.enums.AuthenticatorStep (authenticator, not
// served here): the steps that the Authenticator stand-in moves through.
package com.amplifyframework.ui.authenticator.enums

enum class AuthenticatorStep {
    SignIn,
    SignUp,
    SignedIn,
    Error
}
