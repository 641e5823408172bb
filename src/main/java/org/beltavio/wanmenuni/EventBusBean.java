/*
 * Carries one EventBus message: an int id naming the event, plus up to five optional values.
 * EventBusBeanBuilder takes the id in its constructor and collects the optional values through
 * chained setters. build() hands the builder to the private constructor, and all fields are final
 * after that. Values that were never set stay null, which lets subscribers tell what an event
 * carries; PartActivity, for example, checks getExtraObj2() for null.
 */
package org.beltavio.wanmenuni;

import org.beltavio.wanmenuni.bean.eventbus.BaseEvent;

/**
 * EventBus 通用事件: id 是一个 R.id 值, 其余是随事件带的值. 用 EventBusBeanBuilder 构建.
 */
public class EventBusBean extends BaseEvent {

    private final int id;
    private final Object obj;
    private final Object extraObj;
    /**
     * The boxed types keep an unset value at null rather than 0 or false.
     */
    private final Integer extraObj2;
    private final Boolean extraObj3;
    private final Boolean extraObj4;

    private EventBusBean(EventBusBeanBuilder builder) {
        this.id = builder.id;
        this.obj = builder.object;
        this.extraObj = builder.extraObject;
        this.extraObj2 = builder.extraObject2;
        this.extraObj3 = builder.extraObject3;
        this.extraObj4 = builder.extraObject4;
    }

    public int getId() {
        return id;
    }

    public Object getObj() {
        return obj;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public Integer getExtraObj2() {
        return extraObj2;
    }

    public Boolean getExtraObj4() {
        return extraObj4;
    }

    public static class EventBusBeanBuilder {
        private final int id;
        private Object object;
        private Object extraObject;
        private Integer extraObject2;
        private Boolean extraObject3;
        private Boolean extraObject4;

        public EventBusBeanBuilder(int id) {
            this.id = id;
        }

        public EventBusBeanBuilder setObject(Object object) {
            this.object = object;
            return this;
        }

        public EventBusBeanBuilder setExtraObject(Object extraObject) {
            this.extraObject = extraObject;
            return this;
        }

        /**
         * Takes a primitive int and boxes it, so once this is called getExtraObj2() returns a
         * number.
         */
        public EventBusBeanBuilder setExtraObject2(int extraObject2) {
            this.extraObject2 = extraObject2;
            return this;
        }

        public EventBusBeanBuilder setExtraObject3(boolean extraObject3) {
            this.extraObject3 = extraObject3;
            return this;
        }

        public EventBusBeanBuilder setExtraObject4(boolean extraObject4) {
            this.extraObject4 = extraObject4;
            return this;
        }

        /**
         * Each call makes a new bean, so one builder can produce several beans with the same
         * values.
         */
        public EventBusBean build() {
            return new EventBusBean(this);
        }
    }
}
