package com.ixlanex.shared.base.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixlanex.shared.base.R
import com.ixlanex.shared.base.databinding.ActivityFragmentBinding

/**
 * Shows the one fragment that createFragment() makes, in activity_fragment's fragment_container.
 * The fragment is made only when the container is empty; after a re-creation the fragment manager
 * brings the old one back.
 */
abstract class SingleFragmentActivity : AppCompatActivity() {

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityFragmentBinding.inflate(layoutInflater).root)

        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, createFragment())
                .commit()
        }
    }
}
