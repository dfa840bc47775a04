package app.di

import app.chat.ReservationRepository2
import app.repository.ReservationLocalSource

/**
 * The dollar signs are escaped so the literal "$this$factory" is passed, not a string template.
 */
val ResolvedSdkDefinition: Function2<jm.c_2, gm.a_2, ReservationLocalSource> =
    { scope: jm.c_2, params: gm.a_2 ->
        scope.a(
            null,
            DefinitionHelper.resolveClass(scope, "\$this\$factory", params, "it", ReservationRepository2::class.java),
            null
        ) as ReservationLocalSource
    }
