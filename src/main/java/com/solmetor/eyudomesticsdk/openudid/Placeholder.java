/*
 * Empty class declaring no fields or methods.
 */
package com.solmetor.eyudomesticsdk.openudid;

public class Placeholder {
}
