/*
 * Hosts the navigation graph in navHostFragment and links the action bar to its NavController, so
 * the title and the Up arrow follow the current destination.
 */
package com.galvatra.tv52

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI

class MainActivity : AppCompatActivity() {

    private lateinit var navController : NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController = Navigation.findNavController(this,R.id.navHostFragment)
        NavigationUI.setupActionBarWithNavController(this,navController)
    }
    /**
     * Up goes back through the same controller; the null argument means no drawer is involved.
     */
    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(navController,null)
    }
}
