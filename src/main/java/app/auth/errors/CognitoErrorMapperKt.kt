/*
 * Turns a failed call's response into a thrown exception. It executes the builder's body, wraps
 * the result in a response and parses the error details. If parsing fails, a generic service
 * exception is reported and thrown. Otherwise the error type string picks one of ten per-error
 * deserializers, or falls back to a generic exception built from the error message. The return
 * type Nothing means the function only exits by throwing.
 */
package app.auth.errors

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CognitoIdentityProviderException
import deserializers.ForbiddenErrorDeserializer
import deserializers.InternalErrorDeserializer
import deserializers.InvalidParameterErrorDeserializer
import deserializers.InvalidUserPoolConfigurationErrorDeserializer
import deserializers.NotAuthorizedErrorDeserializer
import deserializers.PasswordResetRequiredErrorDeserializer
import deserializers.ResourceNotFoundErrorDeserializer
import deserializers.TooManyRequestsErrorDeserializer
import deserializers.UserNotConfirmedErrorDeserializer
import deserializers.UserNotFoundErrorDeserializer
import http.HttpExecutor
import http.OperationContext
import json.deserializeErrorDetails
import protocol.ResponseFactory
import protocol.report
import service.ServiceRequest

// Reads the error payload, maps its error code to the matching exception and attaches the response metadata.
suspend fun deserializeError(request: ServiceRequest, context: OperationContext): Nothing {
    val httpRequest = context.builder.body
    // The executed result is used twice below: once to build the response and once to parse the
    // error details.
    val bs = HttpExecutor.execute(httpRequest)
    val response = ResponseFactory.create(context.builder, bs)
    // The per-error deserializers get this copy, which keeps the original request but carries the
    // new response.
    val wrappedContext = context.copy(context.request, response)

    val error = try {
        deserializeErrorDetails(context.builder.headers, bs)
    } catch (e: Exception) {
        // Any exception from parsing is wrapped here, with the original kept as the cause.
        val parseException = CognitoIdentityProviderException("Failed to parse response as 'awsJson1_1' error", e)
        // No error details exist at this point, so null is reported in their place.
        report(parseException, wrappedContext.builder, null)
        throw parseException
    }

    // Matching is exact and case-sensitive. For example, "UserNotFoundException" selects its
    // deserializer, while any unlisted or differently cased type falls to else.
    val ex = when (error.type) {
        "NotAuthorizedException" -> NotAuthorizedErrorDeserializer().deserialize(request, wrappedContext)
        "ForbiddenException" -> ForbiddenErrorDeserializer().deserialize(request, wrappedContext)
        "UserNotFoundException" -> UserNotFoundErrorDeserializer().deserialize(request, wrappedContext)
        "UserNotConfirmedException" -> UserNotConfirmedErrorDeserializer().deserialize(request, wrappedContext)
        "InternalErrorException" -> InternalErrorDeserializer().deserialize(request, wrappedContext)
        "TooManyRequestsException" -> TooManyRequestsErrorDeserializer().deserialize(request, wrappedContext)
        "InvalidParameterException" -> InvalidParameterErrorDeserializer().deserialize(request, wrappedContext)
        "ResourceNotFoundException" -> ResourceNotFoundErrorDeserializer().deserialize(request, wrappedContext)
        "PasswordResetRequiredException" -> PasswordResetRequiredErrorDeserializer().deserialize(request, wrappedContext)
        "InvalidUserPoolConfigurationException" -> InvalidUserPoolConfigurationErrorDeserializer().deserialize(request, wrappedContext)
        else -> CognitoIdentityProviderException(error.message)
    }
    // The parsed error details are reported with the response before the throw.
    report(ex, response, error)
    throw ex
}
