/*
 * Turns a failed service call into a thrown Cognito exception. The body is read into bytes once,
 * and those bytes are parsed as an error payload. The payload's code string then selects one of
 * sixteen specific exception builders, each given the request and the call. The function returns
 * Nothing, so every path ends in a throw: either the parse-failure wrapper or the mapped
 * exception.
 */
package app.checkin.util

import android.content.res.Resources
import aws.sdk.kotlin.services.cognitoidentityprovider.model.CognitoIdentityProviderException
import g8.a_2
import p7.n_2
import z6.g3_2
import z6.h2_2
import z6.j2_2
import z6.k2_2
import z6.k5_2
import z6.l2_2
import z6.l5_2
import z6.m5_2
import z6.p2_2
import z6.q4_2
import z6.r4_2
import z6.r_2
import z6.t4_2
import z6.u0_2
import z6.v0_2
import z6.w2_2

// Reads an awsJson1_1 error response, maps it to the matching Cognito exception and throws it.
suspend fun mapErrorResponse(request: a_2, context: n_2): Nothing {
    // These same bytes feed both the response built next and the error-payload parse below.
    val bytes = p7.a(context.b.a())
    val response = f7.a(context.b, bytes)
    val call = context.b(context.a, response)

    // A parse failure becomes a generic Cognito exception with the original cause attached, so the
    // code mapping below never runs.
    val payload = try {
        g7.b_2.a(context.b.headers, bytes)
    } catch (ex: Exception) {
        throw CognitoIdentityProviderException("Failed to parse response as 'awsJson1_1' error", ex).also {
            // Gets null in place of a payload, since none could be parsed on this path.
            f7.a(it, call.b, null)
        }
    }

    // Matching is exact and case-sensitive; any other code falls back to a plain exception whose
    // message is payload.b.
    val exception: CognitoIdentityProviderException = when (payload.a) {
        "CodeMismatchException" -> r_2().a(request, call)
        "ExpiredCodeException" -> u0_2().a(request, call)
        "ForbiddenException" -> v0_2().a(request, call)
        "InternalErrorException" -> h2_2().a(request, call)
        "InvalidLambdaResponseException" -> j2_2().a(request, call)
        "InvalidParameterException" -> k2_2().a(request, call)
        "InvalidPasswordException" -> l2_2().a(request, call)
        "LimitExceededException" -> p2_2().a(request, call)
        "NotAuthorizedException" -> w2_2().a(request, call)
        "ResourceNotFoundException" -> g3_2().a(request, call)
        "TooManyFailedAttemptsException" -> q4_2().a(request, call)
        "TooManyRequestsException" -> r4_2().a(request, call)
        "UnexpectedLambdaException" -> t4_2().a(request, call)
        "UserLambdaValidationException" -> k5_2().a(request, call)
        "UserNotConfirmedException" -> l5_2().a(request, call)
        "UserNotFoundException" -> m5_2().a(request, call)
        else -> CognitoIdentityProviderException(payload.b)
    }

    // Runs for every mapped exception, the fallback included, just before it is thrown.
    f7.a(exception, response, payload)
    throw exception
}
