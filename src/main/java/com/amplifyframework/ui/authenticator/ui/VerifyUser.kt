package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.VerifyUserState

// Default header content: the verify user page title
internal val DefaultVerifyUserTitle: @Composable (VerifyUserState) -> Unit = {
    AuthenticatorTitle(stringResource(id = R.string.amplify_ui_authenticator_title_verify_user))
}

// Default footer content for the verify user page
internal val DefaultVerifyUserFooter: @Composable (VerifyUserState) -> Unit = {
    VerifyUserFooter(it)
}

// Label of the skip button
internal val VerifyUserSkipButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(id = R.string.amplify_ui_authenticator_button_skip))
}
