/*
 * Holds one DOWNLOADS row; DownloadsDao fills it through the constructor or the setters and writes
 * its fields in the same order.
 */
package com.norlavik.skinsforminecraftpe.database;

/** One row of the cached top list by downloads; id is the rank. */
public class Downloads {

    /**
     * Null until the row is inserted; DownloadsDao then writes the new row id back.
     */
    private Long id;
    /**
     * skinId may be null, but downloads is primitive and so always has a value.
     */
    private Long skinId;
    private long downloads;
    private String skinName;

    public Downloads(Long id, Long skinId, long downloads, String skinName) {
        this.id = id;
        this.skinId = skinId;
        this.downloads = downloads;
        this.skinName = skinName;
    }

    public Downloads() {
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

    public long getDownloads() {
        return this.downloads;
    }

    public void setDownloads(long downloads) {
        this.downloads = downloads;
    }

    public String getSkinName() {
        return this.skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
