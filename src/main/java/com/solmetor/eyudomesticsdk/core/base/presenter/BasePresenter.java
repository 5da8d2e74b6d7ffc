/*
 * Empty marker interface for presenters; it declares no methods.
 */
package com.solmetor.eyudomesticsdk.core.base.presenter;

public interface BasePresenter {
	//占位
}
