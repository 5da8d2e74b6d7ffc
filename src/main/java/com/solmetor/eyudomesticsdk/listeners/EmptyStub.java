/*
 * Empty class with no fields, methods or behaviour.
 */
package com.solmetor.eyudomesticsdk.listeners;

public class EmptyStub {
}
