package app.player

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the in-app player screen.
 */
abstract class PlayerBaseActivity : AppCompatActivity()
