/*
 * Process-wide event bus: post pushes any object into one serialized PublishRelay, and register
 * returns an Observable filtered to a requested class. Subscribers only see events posted after
 * they subscribe, since PublishRelay keeps no history.
 */
package com.zalsaro.indin.events;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class RxBus {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built bus.
     */
    public static volatile RxBus instance;
    public final Relay<Object> mBus;

    public RxBus() {
        // Serialization lets post be called from several threads at once without breaking
        // sequential delivery.
        mBus = PublishRelay.create().toSerialized();
    }


    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                //这一次判断也是必须的，不然会有并发问题
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }

    /**
     * 发送一个新的事件
     *
     * @param o 消息
     */
    public void post(Object o) {
        // With no observers subscribed, the event is simply dropped.
        mBus.accept(o);
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     *
     * @param eventType 事件类型
     */
    public <T> Observable<T> register(Class<T> eventType) {
        // ofType passes any instance of eventType, so a subclass event also reaches a register
        // call for its superclass.
        return mBus.ofType(eventType);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
