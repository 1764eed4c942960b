package com.yc.basis.entity;

/**
 * Posted on EventBus after a login attempt: flag "1" logged in, "0" failed.
 */
public class LoginEventEntity {
    /**
     * The flag is text, so compare it with "1".equals(flag).
     */
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
