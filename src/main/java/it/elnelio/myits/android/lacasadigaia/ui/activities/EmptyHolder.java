/*
 * Declares an empty class with no fields or methods.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

class EmptyHolder
{
}
