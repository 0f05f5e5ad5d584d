package com.jalnobex.lagerregal

import dagger.hilt.android.HiltAndroidApp

/**
 * APPLICATION CLASS
 *
 * This class is the "Root" of the app. It is the first thing that runs 
 * when the user opens the app, even before any screens (Activities) are shown.
 *
 * HILT / DAGGER:
 * The @HiltAndroidApp annotation tells Hilt to generate the "Dependency Injection"
 * engine for the whole app. This allows dependencies to be injected into other
 * classes without having to create them manually every time.
 */
@HiltAndroidApp
class Lagerregal : Hilt_Lagerregal()
