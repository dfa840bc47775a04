package app.di

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import source.QualifierSource
import typeinfo.TypeInfo2

/** Returns a qualifier named [simpleTypeName]; the other arguments are only required to be non-null. */
fun namedQualifier(
    fullTypeName: QualifierSource,
    jvmQualifiedName: String,
    simpleName: TypeInfo2,
    qualifierAnnotation: String,
    simpleTypeName: String
): StringQualifier = named(simpleTypeName)
