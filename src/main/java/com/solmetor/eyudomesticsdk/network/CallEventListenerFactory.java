/*
 * Numbers each OkHttp call from a shared counter starting at 1 and gives a new HttpTimingListener
 * that call's id, its request URL and a nanoTime start stamp.
 */
package com.solmetor.eyudomesticsdk.network;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

public final class CallEventListenerFactory implements EventListener.Factory {
  public final AtomicLong callSequence = new AtomicLong(1);

  @Override
  public EventListener create(Call call) {
    long callId = callSequence.getAndIncrement();
    HttpUrl url = call.request().url();
    long startNs = System.nanoTime();
    return new HttpTimingListener(callId, url, startNs);
  }
}
