// Stand-in for Amplify's com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult (aws-auth-cognito,
// not served here): how a sign-out ended.
package com.amplifyframework.auth.cognito.result

import com.amplifyframework.auth.result.AuthSignOutResult

sealed class AWSCognitoAuthSignOutResult : AuthSignOutResult() {
    object CompleteSignOut : AWSCognitoAuthSignOutResult()

    class PartialSignOut : AWSCognitoAuthSignOutResult()
}
