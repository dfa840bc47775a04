/*
 * Two sync modes, Manual and Automatic; reordering them changes their ordinals.
 */
package com.brivono.fs.trframework;

enum SyncMode {
	Manual,
	Automatic,
}
