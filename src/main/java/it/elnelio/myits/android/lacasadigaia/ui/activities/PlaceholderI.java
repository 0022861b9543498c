/*
 * Declares an empty package-private class with no members.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

class PlaceholderI {}
