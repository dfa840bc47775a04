/*
 * Hosts ChatFragment in the container and closes the screen from the toolbar's navigation arrow.
 */
package com.dortanex.mobile.apps.chat.coordinator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.navigation2.ChatFragment
import chat.listeners.ChatHost
import chat.listeners.FinishOnClickListener
import com.dortanex.mobile.apps.R

/**
 * Hosts the chat with the front desk; the toolbar's back arrow closes it.
 */
class ChatActivity : AppCompatActivity(), ChatHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(FinishOnClickListener(this))
        // On recreation the restored fragment is kept, so adding is needed only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, ChatFragment()).commit()
        }
    }
}
