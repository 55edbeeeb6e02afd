/*
 * Holds one LIKES row; LikesDao fills it through the constructor or the setters.
 */
package com.norlavik.skinsforminecraftpe.database;

/** One row of the cached top list by likes; id is the rank. */
public class Likes {

    /**
     * Null until the row is inserted, when LikesDao copies the new row id in.
     */
    private Long id;
    private Long skinId;
    /**
     * Primitive, so it always has a value and is stored in a NOT NULL column, unlike the nullable
     * skinId.
     */
    private long likes;
    private String skinName;

    public Likes(Long id, Long skinId, long likes, String skinName) {
        this.id = id;
        this.skinId = skinId;
        this.likes = likes;
        this.skinName = skinName;
    }

    public Likes() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSkinId() {
        return this.skinId;
    }

    public void setSkinId(Long skinId) {
        this.skinId = skinId;
    }

    public long getLikes() {
        return this.likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public String getSkinName() {
        return this.skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
