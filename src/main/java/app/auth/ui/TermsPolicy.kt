/*
 * Builds a Material colour scheme from remote-config colour strings and draws the terms-and-policy
 * block. The block is a centred description above a row of two text buttons, and each button opens
 * a remote-config link through the supplied UriHandler. buttonColors is a top-level value, so its
 * strings are read and parsed once, when it is first used. Color.parseColor throws if a string is
 * not a valid colour, and then buttonColors cannot be set up.
 */
package app.auth.ui

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

// Theme colours come from remote config as colour strings.
@SuppressLint("ConflictingOnColor")
val buttonColors = lightColorScheme(
    primary = androidx.compose.ui.graphics.Color(Color.parseColor(Firebase.remoteConfig.getString("buttonBackground"))),
    onPrimary = androidx.compose.ui.graphics.Color(Color.parseColor(Firebase.remoteConfig.getString("buttonText")))
)

/**
 * Wraps content so that primary and onPrimary come from the remote-config colours in buttonColors.
 */
@Composable
fun WithButtonTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = buttonColors, content = content)
}

@Composable
fun TermsAndPolicyText(
    uriHandler: UriHandler
) {
    Column (modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        // Read on each composition of this block, so the text is whatever remote config holds at
        // that moment.
        val termsAndPolicyDescription = Firebase.remoteConfig.getString("accepting_terms_and_policy_description")
        TextAlign.Center.let { centered ->
            Text(
                text = termsAndPolicyDescription,
                modifier = Modifier.fillMaxWidth(),
                textAlign = centered,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Both buttons take weight 1f, so the row's width is split equally between them.
        Row(modifier = Modifier
            .fillMaxWidth()){
            // The link is read when the button is tapped, not when it is composed, so it uses the
            // current remote-config value.
            TextButton(
                onClick = { uriHandler.openUri(Firebase.remoteConfig.getString("sign_in_terms_and_conditions_link"))},
                content = AuthScreenRegistry.termsButtonContent,
                modifier = Modifier.weight(1f)
            )
            TextButton(
                onClick = { uriHandler.openUri(Firebase.remoteConfig.getString("sign_in_privacy_and_policy_link"))},
                content = AuthScreenRegistry.privacyButtonContent,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
