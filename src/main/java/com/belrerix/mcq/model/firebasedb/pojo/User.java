package com.belrerix.mcq.model.firebasedb.pojo;

/**
 * A user of the app in the online database: its unique id and total points.
 */
public class User {
    private String uid;
    /**
     * tp is a boxed Long, so it is null when unset rather than 0.
     */
    private Long tp;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getTp() {
        return tp;
    }

    public void setTp(Long tp) {
        this.tp = tp;
    }
}
