/*
 * Generic view contract through which a presenter of type T is handed to its view.
 */
package com.solmetor.eyudomesticsdk.core.base.presenter;

/**
 * 便于设置相关Presenter的View接口
 */
public interface BaseView<T> {
	public void setPresenter(T presenter);
}
